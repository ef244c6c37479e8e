/*
 * Reads and writes rows of TAB_CONFIG, copying each column to or from a configDTO field. Every
 * public operation first calls reopen, which closes the held SQLiteDatabase and opens a fresh
 * writable one from the stored Context, so the handle opened by the constructor is replaced on
 * each call and the newest one stays open afterwards. insert and update write the same seventeen
 * columns, while updateSincro and updatesenha change only one or two columns on the row whose _ID
 * is 1. Both read methods select columns in a fixed order and copy them into the DTO by position.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.configDTO;

import java.util.ArrayList;
import java.util.List;

public class configDAO {
    private SQLiteDatabase db;
    private Context ctx;
    /**
     * Name of the table used by every statement in this class.
     */
    private String table_name = "TAB_CONFIG";
    public configDAO(Context ctx){
        this.ctx = ctx;
        db db = new db(ctx);
        this.db = db.getWritableDatabase();
    }
    /**
     * Relies on the constructor having set db, since it is closed before being replaced; each call
     * leaves a new open handle that the next reopen closes.
     */
    public void reopen(){
        this.db.close();
        db db = new db(ctx);
        this.db = db.getWritableDatabase();
    }
    /**
     * No _ID is put into the values, so the new row's _ID comes from the table's own definition
     * rather than from the DTO.
     */
    public boolean insert(configDTO dto){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("VND_CODIGO" , dto.getVND_CODIGO()  );
        ctv.put("IP", dto.getIP());
        ctv.put("CONC", dto.get_CONC());
        ctv.put("VISITA", dto.get_VISITA());
        ctv.put("SENHA", dto.get_SENHA());
        ctv.put("PESQUISA", dto.get_PESQUISA());
        ctv.put("TPDESC", dto.get_TPDESC());
        ctv.put("COR" , dto.getCOR());
        ctv.put("DESCTOT" , dto.getDESCTOT());
        ctv.put("DESAPARECE" , dto.getDESAPARECE());
        ctv.put("CPAG" , dto.getCPAG());
        ctv.put("BLOQ" , dto.getBLOQ());
        ctv.put("PREV" , dto.getPREV());
        ctv.put("RUBRICA" , dto.get_RUBRICA());
        ctv.put("LISTAPEND" , dto.get_LISTAPEND());
        ctv.put("SINCRONIA" , dto.getSINCRONIA());
        ctv.put("IMPRE" , dto.getIMPRE());

        // insert returns the new row ID, or -1 on failure, so a failure yields false; "_ID" is
        // passed as the null-column hack SQLite uses only when no values are given, which cannot
        // happen here because seventeen keys are always put.
        return (this.db.insert(this.table_name , "_ID" , ctv) > 0);

    }

    public boolean update(configDTO dto){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("VND_CODIGO" , dto.getVND_CODIGO()  );
        ctv.put("IP", dto.getIP());
        ctv.put("CONC", dto.get_CONC());
        ctv.put("VISITA", dto.get_VISITA());
        ctv.put("SENHA", dto.get_SENHA());
        ctv.put("PESQUISA", dto.get_PESQUISA());
        ctv.put("TPDESC", dto.get_TPDESC());
        ctv.put("COR" , dto.getCOR());
        ctv.put("DESCTOT" , dto.getDESCTOT());
        ctv.put("DESAPARECE" , dto.getDESAPARECE());
        ctv.put("CPAG" , dto.getCPAG());
        ctv.put("BLOQ" , dto.getBLOQ());
        ctv.put("PREV" , dto.getPREV());
        ctv.put("RUBRICA" , dto.get_RUBRICA());
        ctv.put("LISTAPEND" , dto.get_LISTAPEND());
        ctv.put("SINCRONIA" , dto.getSINCRONIA());
        ctv.put("IMPRE" , dto.getIMPRE());
        // The DTO's _ID is bound as a string to the placeholder; if no row has that ID, rows is 0
        // and the method returns false.
        int rows = this.db.update(this.table_name , ctv , "_ID=?" , new String[]{String.valueOf(dto.get_ID())});
        return rows <= 0? false: true;
    }

    /**
     * Writes only SINCRONIA and always targets the row with _ID 1, whatever ID the DTO holds.
     */
    public boolean updateSincro(configDTO dto){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("SINCRONIA" , dto.getSINCRONIA());
        int rows = this.db.update(this.table_name , ctv , "_ID=?" , new String[]{String.valueOf(1)});
        return rows > 0;
    }

    /**
     * Writes SENHA and COR together, again on the fixed row with _ID 1 and ignoring the DTO's ID.
     */
    public boolean updatesenha(configDTO dto){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("SENHA" , dto.get_SENHA());
        ctv.put("COR" , dto.getCOR());
        int rows = this.db.update(this.table_name , ctv , "_ID=?" , new String[]{String.valueOf(1)});
        return rows > 0;
    }

    public boolean delete(configDTO dto){
        reopen();
        // Returns false when no row matches the DTO's _ID, for example after the row was already
        // deleted.
        int rows = this.db.delete(this.table_name , "_ID=?" , new String[]{String.valueOf(dto.get_ID())});
        return rows > 0;
    }



    public configDTO getById(int _ID){
        reopen();
        // coalesce turns NULL in RUBRICA, LISTAPEND and SINCRONIA into 0 before they are read as
        // ints. The select order fixes the indexes 0 to 17 used below, so adding or moving a
        // column here means renumbering every getter.
        String sql = "SELECT _ID,VND_CODIGO, IP , CONC, VISITA, SENHA, PESQUISA, TPDESC , COR, " +
                "DESCTOT, DESAPARECE, CPAG, BLOQ, PREV, coalesce(RUBRICA,0), " +
                "coalesce(LISTAPEND,0), coalesce(SINCRONIA,0), IMPRE FROM "+this.table_name+" WHERE _ID = ? ";
        Cursor cursor = this.db.rawQuery(sql , new String[]{String.valueOf(_ID)});
        configDTO dto = null;
        // When no row has the requested ID the cursor is empty and the method returns null rather
        // than a DTO.
        if(cursor.moveToFirst()){
            dto = new configDTO();
            dto.set_ID(cursor.getInt(0));
            dto.setVND_CODIGO(cursor.getInt(1));
            dto.setIP(cursor.getString(2));
            dto.set_CONC(cursor.getInt(3));
            dto.set_VISITA(cursor.getInt(4));
            dto.set_SENHA(cursor.getString(5));
            dto.set_PESQUISA(cursor.getString(6));
            dto.set_TPDESC(cursor.getString(7));
            dto.setCOR(cursor.getInt(8));
            dto.setDESCTOT(cursor.getInt(9));
            dto.setDESAPARECE(cursor.getInt(10));
            dto.setCPAG(cursor.getInt(11));
            dto.setBLOQ(cursor.getInt(12));
            dto.setPREV(cursor.getInt(13));
            dto.set_RUBRICA(cursor.getInt(14));
            dto.set_LISTAPEND(cursor.getInt(15));
            dto.setSINCRONIA(cursor.getInt(16));
            dto.setIMPRE(cursor.getString(17));
        }
        // The cursor is closed before returning in both the found and not-found cases.
        cursor.close();
        return dto;
    }

    public List<configDTO> getAll(){
        reopen();
        // Same column list and NULL handling as getById, without a WHERE clause, so the indexes
        // below must stay in step with it.
        String sql = "SELECT _ID,VND_CODIGO, IP , CONC, VISITA, SENHA, PESQUISA, TPDESC, COR, " +
                " DESCTOT, DESAPARECE, CPAG, BLOQ, PREV, " +
                "coalesce(RUBRICA,0), coalesce(LISTAPEND,0), coalesce(SINCRONIA,0), IMPRE " +
                " FROM "+ this.table_name;
        Cursor cursor = this.db.rawQuery(sql , null);
        List<configDTO> lista = new ArrayList<configDTO>();
        configDTO dto = null;
        // An empty table skips this block and yields an empty list, never null.
        if(cursor.moveToFirst()){
            dto = new configDTO();
            dto.set_ID(cursor.getInt(0));
            dto.setVND_CODIGO(cursor.getInt(1));
            dto.setIP(cursor.getString(2));
            dto.set_CONC(cursor.getInt(3));
            dto.set_VISITA(cursor.getInt(4));
            dto.set_SENHA(cursor.getString(5));
            dto.set_PESQUISA(cursor.getString(6));
            dto.set_TPDESC(cursor.getString(7));
            dto.setCOR(cursor.getInt(8));
            dto.setDESCTOT(cursor.getInt(9));
            dto.setDESAPARECE(cursor.getInt(10));
            dto.setCPAG(cursor.getInt(11));
            dto.setBLOQ(cursor.getInt(12));
            dto.setPREV(cursor.getInt(13));
            dto.set_RUBRICA(cursor.getInt(14));
            dto.set_LISTAPEND(cursor.getInt(15));
            dto.setSINCRONIA(cursor.getInt(16));
            dto.setIMPRE(cursor.getString(17));
            lista.add(dto);
        }
        cursor.close();
        return lista;
    }
}
