/*
 * Manages TAB_COR rows as corDTO objects, reopening a writable database at the start of every call
 * in the same way as the other DAO. Inserts carry the caller's _ID, so IDs are assigned outside
 * this class. getById reads columns by position from SELECT *, whereas getAll looks them up by
 * name and prepends a blank entry with ID 0.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.corDTO;

import java.util.ArrayList;
import java.util.List;

public class corDAO {
    private SQLiteDatabase db;
    private Context ctx;
    private String table_name = "TAB_COR";
    public corDAO(Context ctx){
        this.ctx = ctx;
        db db = new db(ctx);
        this.db = db.getWritableDatabase();
    }
    public void reopen(){
        this.db.close();
        db db = new db(ctx);
        this.db = db.getWritableDatabase();
    }
    public boolean insert(corDTO dto){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("_ID", dto.get_ID());
        ctv.put("COR_DESCRICAO", dto.getCOR_DESCRICAO());
        ctv.put("COR_ABREVIATURA", dto.getCOR_ABREVIATURA());
        ctv.put("COR_SITUACAO", dto.getCOR_SITUACAO());
        // Returns the row ID from insert; a failed insert gives -1 and therefore false.
        long result = this.db.insert(this.table_name , null , ctv);
        return result > 0;
    }

    public boolean update(corDTO dto){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("COR_DESCRICAO", dto.getCOR_DESCRICAO());
        ctv.put("COR_ABREVIATURA", dto.getCOR_ABREVIATURA());
        ctv.put("COR_SITUACAO", dto.getCOR_SITUACAO());
        int rows = this.db.update(this.table_name , ctv , "_ID=?" , new String[]{String.valueOf(dto.get_ID())});
        return rows > 0;
    }

    public boolean delete(corDTO dto){
        reopen();
        int rows = this.db.delete(this.table_name , "_ID=?" , new String[]{String.valueOf(dto.get_ID())});
        return rows > 0;
    }
    /**
     * Deletes rows whose _ID is greater than 0, so a row with _ID 0 or below would remain; returns
     * false when nothing was deleted.
     */
    public boolean deleteALL(){
        reopen();
        int rows = this.db.delete(this.table_name , "_ID>?" , new String[]{"0"});
        return rows > 0;
    }

    public corDTO getById(int _ID){
        reopen();
        // SELECT * means positions 0 to 3 below depend on the table's column order being _ID,
        // COR_DESCRICAO, COR_ABREVIATURA, COR_SITUACAO.
        String sql = "SELECT * FROM "+this.table_name+" WHERE _ID = ?";
        Cursor cursor = this.db.rawQuery(sql , new String[]{String.valueOf(_ID)});
        corDTO dto = null;
        if(cursor.moveToFirst()){
            dto = new corDTO();
            dto.set_ID(cursor.getInt(0));
            dto.setCOR_DESCRICAO(cursor.getString(1));
            dto.setCOR_ABREVIATURA(cursor.getString(2));
            dto.setCOR_SITUACAO(cursor.getString(3));
        }
        cursor.close();
        return dto;
    }
    public List<corDTO> getAll(){
        reopen();
        // Rows with a NULL description are left out and the rest come back sorted by description.
        String sql = "SELECT * FROM "+this.table_name+" where COR_DESCRICAO IS NOT NULL" +" order by COR_DESCRICAO";

        Cursor cursor = this.db.rawQuery(sql , null);
        List<corDTO> lista = new ArrayList<corDTO>();
        corDTO dto = null;
        boolean inseriu = false;
        while(cursor.moveToNext()){
            dto = new corDTO();

            // blank first entry
            if (!inseriu) {
                corDTO vazio = new corDTO();
                vazio.set_ID(0);
                vazio.setCOR_DESCRICAO("   ");
                lista.add(vazio);
                inseriu = true;
            }

            // Columns are found by name here, so this method does not depend on the table's column
            // order the way getById does.
            dto.set_ID(cursor.getInt(cursor.getColumnIndex("_ID")));
            dto.setCOR_DESCRICAO(cursor.getString(cursor.getColumnIndex("COR_DESCRICAO")));
            dto.setCOR_ABREVIATURA(cursor.getString(cursor.getColumnIndex("COR_ABREVIATURA")));
            dto.setCOR_SITUACAO(cursor.getString(cursor.getColumnIndex("COR_SITUACAO")));
            lista.add(dto);
        }
        cursor.close();
        return lista;
    }
}
