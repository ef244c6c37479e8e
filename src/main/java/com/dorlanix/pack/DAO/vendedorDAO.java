/*
 * Reads and writes seller rows in TAB_VENDEDOR through vendedorDTO. Every public method calls
 * reopen first, which replaces the shared db handle with a freshly opened writable one. The two
 * list methods return only the seller with a given code when that code is zero or above, and every
 * seller when it is negative. getAll takes that code from the configuration row with id 1, while
 * getAll12 takes it from its argument.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.configDTO;
import com.dorlanix.pack.DTO.vendedorDTO;

import java.util.ArrayList;
import java.util.List;

public class vendedorDAO {

        private SQLiteDatabase db;
        private String table_name = "TAB_VENDEDOR";
        private Context ctx;

        /**
         * Opens the first handle so that the close at the start of reopen has something to close.
         */
        public vendedorDAO(Context ctx) {
            this.ctx = ctx;
            db db = new db(ctx);
            this.db = db.getWritableDatabase();
        }

        /**
         * Closes the current handle and opens a new writable one from a new db built on the stored
         * context.
         */
        public void reopen()  {
            this.db.close();
            db db = new db(this.ctx);
            this.db = db.getWritableDatabase();
        }

        /**
         * Inserts a seller with a caller-chosen _ID. Returns true only for a positive new row id,
         * since insert returns -1 on failure.
         */
        public boolean insert(vendedorDTO vendedor){
            reopen();
            ContentValues ctv = new ContentValues();
            ctv.put("_ID", vendedor.get_ID());
            ctv.put("VND_NOME", vendedor.getVND_NOME());
            ctv.put("GORDURA", vendedor.getGORDURA());
            ctv.put("DT_GORDURA", vendedor.getDT_GORDURA());
            ctv.put("VND_MINIMO", vendedor.getVND_MINIMO());
            ctv.put("ACERTOEXTRA", vendedor.getACERTOEXTRA());
            ctv.put("DISTRIBEXTRA", vendedor.getDISTRIBEXTRA());
            return (this.db.insert(this.table_name, null, ctv) > 0);
        }

        /**
         * Overwrites every column except _ID for the matching row. Returns false when no row has
         * that id.
         */
        public boolean update(vendedorDTO vendedor){
            reopen();
            ContentValues ctv = new ContentValues();
            ctv.put("VND_NOME", vendedor.getVND_NOME());
            ctv.put("GORDURA", vendedor.getGORDURA());
            ctv.put("DT_GORDURA", vendedor.getDT_GORDURA());
            ctv.put("VND_MINIMO", vendedor.getVND_MINIMO());
            ctv.put("ACERTOEXTRA", vendedor.getACERTOEXTRA());
            ctv.put("DISTRIBEXTRA", vendedor.getDISTRIBEXTRA());
            return (this.db.update(this.table_name, ctv, "_ID=?", new String[]{String.valueOf(vendedor.get_ID())}) > 0);
        }

        /**
         * Deletes by the DTO's _ID only; all other fields of the DTO are ignored.
         */
        public boolean delete(vendedorDTO vendedor){
            reopen();
            return (this.db.delete(this.table_name, "_ID=?", new String[]{String.valueOf(vendedor.get_ID())}) > 0);
        }

    /**
     * Removes every seller whose _ID is above 0; rows at 0 or below stay.
     */
    public boolean deleteALL(){
        reopen();
        return (this.db.delete(this.table_name, "_ID>?", new String[]{"0"}) > 0);
    }


        /**
         * Reads columns by position, 0 through 6, so this depends on the table's column order.
         * Returns null when the id is absent.
         */
        public vendedorDTO getById(int vendedorID){
            reopen();
            Cursor cursor = this.db.rawQuery("SELECT * FROM " + this.table_name + " WHERE _ID = ?", new String[]{String.valueOf(vendedorID)});
            vendedorDTO vendedor = null;
            if( cursor.moveToFirst()){
                vendedor = new vendedorDTO();
                vendedor.set_ID(cursor.getInt(0));
                vendedor.setVND_NOME(cursor.getString(1));
                vendedor.setGORDURA(cursor.getFloat(2));
                vendedor.setDT_GORDURA(cursor.getString(3));
                vendedor.setVND_MINIMO(cursor.getFloat(4));
                vendedor.setACERTOEXTRA(cursor.getInt(5));
                vendedor.setDISTRIBEXTRA(cursor.getInt(6));
            }
            cursor.close();
            return vendedor;
        }

        /**
         * Looks up configuration row 1 through configDAO. Its getById must return a row, because
         * getVND_CODIGO is called on the result. A negative code lists every seller; otherwise
         * only the seller with that _ID is listed. coalesce turns a null ACERTOEXTRA or
         * DISTRIBEXTRA into 0 before the int reads.
         */
        public List<vendedorDTO> getAll(){
            reopen();
            Cursor cursor;
            configDAO confDAO;
            confDAO = new configDAO(this.ctx);
            configDTO conf = confDAO.getById(1);
            int qualvnd = conf.getVND_CODIGO();
            if(qualvnd < 0){
               cursor = this.db.rawQuery("SELECT _ID, VND_NOME, GORDURA, DT_GORDURA, VND_MINIMO, coalesce(ACERTOEXTRA,0) ACERTOEXTRA,  coalesce(DISTRIBEXTRA,0) DISTRIBEXTRA FROM " + this.table_name, null);
            }else{
                cursor = this.db.rawQuery("SELECT _ID, VND_NOME,  GORDURA, DT_GORDURA, VND_MINIMO, coalesce(ACERTOEXTRA,0) ACERTOEXTRA,  coalesce(DISTRIBEXTRA,0) DISTRIBEXTRA FROM " + this.table_name + " WHERE _ID = ? ", new String[]{String.valueOf(qualvnd)});
            };
            List<vendedorDTO> lista = new ArrayList<>();
            vendedorDTO vendedor;
            while(cursor.moveToNext()){
                vendedor = new vendedorDTO();
                // Columns are read by name through getColumnIndex, so the mapping does not depend
                // on the order of the select list.
                vendedor.set_ID(cursor.getInt(cursor.getColumnIndex("_ID")));
                vendedor.setVND_NOME(cursor.getString(cursor.getColumnIndex("VND_NOME")));
                vendedor.setGORDURA(cursor.getFloat(cursor.getColumnIndex("GORDURA")));
                vendedor.setDT_GORDURA(cursor.getString(cursor.getColumnIndex("DT_GORDURA")));
                vendedor.setVND_MINIMO(cursor.getFloat(cursor.getColumnIndex("VND_MINIMO")));
                vendedor.setACERTOEXTRA(cursor.getInt(cursor.getColumnIndex("ACERTOEXTRA")));
                vendedor.setDISTRIBEXTRA(cursor.getInt(cursor.getColumnIndex("DISTRIBEXTRA")));
                lista.add(vendedor);
            }
            cursor.close();
            return lista;
        }


    /**
     * Same as getAll, but the seller code is passed in directly and the configuration lookup is
     * skipped. For example, -1 lists all sellers, while 5 lists only seller 5.
     */
    public List<vendedorDTO> getAll12(int qualvnd){
        reopen();
        Cursor cursor;
        if(qualvnd < 0){
            cursor = this.db.rawQuery("SELECT _ID, VND_NOME, GORDURA, DT_GORDURA, VND_MINIMO, coalesce(ACERTOEXTRA,0) ACERTOEXTRA,  coalesce(DISTRIBEXTRA,0) DISTRIBEXTRA  FROM " + this.table_name, null);
        }else{
            cursor = this.db.rawQuery("SELECT _ID, VND_NOME,  GORDURA, DT_GORDURA, VND_MINIMO,  coalesce(ACERTOEXTRA,0) ACERTOEXTRA,  coalesce(DISTRIBEXTRA,0) DISTRIBEXTRA    FROM " + this.table_name + " WHERE _ID = ? ", new String[]{String.valueOf(qualvnd)});
        };
        List<vendedorDTO> lista = new ArrayList<>();
        vendedorDTO vendedor;
        while(cursor.moveToNext()){
            vendedor = new vendedorDTO();
            vendedor.set_ID(cursor.getInt(cursor.getColumnIndex("_ID")));
            vendedor.setVND_NOME(cursor.getString(cursor.getColumnIndex("VND_NOME")));
            vendedor.setGORDURA(cursor.getFloat(cursor.getColumnIndex("GORDURA")));
            vendedor.setDT_GORDURA(cursor.getString(cursor.getColumnIndex("DT_GORDURA")));
            vendedor.setVND_MINIMO(cursor.getFloat(cursor.getColumnIndex("VND_MINIMO")));
            vendedor.setACERTOEXTRA(cursor.getInt(cursor.getColumnIndex("ACERTOEXTRA")));
            vendedor.setDISTRIBEXTRA(cursor.getInt(cursor.getColumnIndex("DISTRIBEXTRA")));
            lista.add(vendedor);
        }
        cursor.close();
        return lista;
    }

}
