package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.descontosDTO;

    /**
     * Data access for TAB_DESCONTOS. Every method reopens first, which closes the connection held
     * since the previous call, and each query closes its cursor before returning.
     */
    public class descontosDAO {
        private Context ctx;
        private SQLiteDatabase db;
        private String table_name = "TAB_DESCONTOS";


        public descontosDAO(Context ctx) {
            this.ctx = ctx;
            db helper = new db(ctx);
            this.db = helper.getWritableDatabase();
        }

        /**
         * Once the old connection is closed, any cursor obtained from it can no longer be read.
         */
        public void reopen() {
            this.db.close();
            db helper = new db(ctx);
            this.db = helper.getWritableDatabase();
        }


        public boolean insert(descontosDTO descontos) {
            reopen();
            ContentValues ctv = new ContentValues();
            ctv.put("_ID", descontos.get_ID());
            ctv.put("DESC_PRD_CODIGO", descontos.getDESC_PRD_CODIGO());
            ctv.put("DESC_PERC", descontos.getDESC_PERC());
            ctv.put("DESC_QTDE", descontos.getDESC_QTDE());

            // _ID is the rowid, so insert returns the stored _ID, 0 included. A duplicate _ID makes
            // it return -1, and this method then returns false.
            return db.insert(this.table_name, null, ctv) >= 0;
        }

        public boolean update(descontosDTO descontos) {
            reopen();
            ContentValues ctv = new ContentValues();
            ctv.put("DESC_PRD_CODIGO", descontos.getDESC_PRD_CODIGO());
            ctv.put("DESC_PERC", descontos.getDESC_PERC());
            ctv.put("DESC_QTDE", descontos.getDESC_QTDE());
            // The row is matched by _ID, which this method never changes. Returns false when no
            // row has that id.
            return db.update(this.table_name, ctv, "_ID=?", new String[]{String.valueOf(descontos.get_ID())}) > 0;
        }

        public boolean delete(descontosDTO descontos) {
            reopen();
            return db.delete(this.table_name, "_ID=?", new String[]{String.valueOf(descontos.get_ID())}) > 0;
        }

        public boolean deleteALL() {
            reopen();
            // Removes only rows with _ID above 0. Also returns false when no such row exists.
            return db.delete(this.table_name, "_ID>?", new String[]{String.valueOf(0)}) > 0;
        }

        public descontosDTO getById(int ID) {
            reopen();
            String sql = "SELECT * FROM " + this.table_name + " WHERE _ID = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(ID)});
            descontosDTO dto = null;
            // Returns null when no row has that id. The positional reads follow the TAB_DESCONTOS
            // column order in db.java.
            if (cursor.moveToFirst()) {
                dto = new descontosDTO();
                dto.set_ID(cursor.getInt(0));
                dto.setDESC_PRD_CODIGO(cursor.getInt(1));
                dto.setDESC_PERC(cursor.getFloat(2));
                dto.setDESC_QTDE(cursor.getFloat(3));
            }
            cursor.close();
            return dto;
        }

        public double getByProd(int prod, double qtde) {
            reopen();
            // The arguments are bound as text, but the numeric affinity of the columns makes
            // SQLite compare them as numbers, so "12.0" matches 12. Ordering by DESC_QTDE desc puts
            // first the largest threshold that qtde reaches. With tiers 10→5 and 20→8, qtde 12
            // gives 5, qtde 5 gives 0, and qtde 25 gives 8.
            String sql = "SELECT * FROM " + this.table_name + " WHERE DESC_PRD_CODIGO = ?   and   DESC_QTDE <= ? order by DESC_QTDE desc";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(prod), String.valueOf(qtde)});
            double perc = 0;
            if (cursor.moveToFirst()) {
                // Column 2 is DESC_PERC, read as a float and widened to double. perc stays 0 when
                // no threshold reaches qtde.
                perc = cursor.getFloat(2);
            }
            cursor.close();
            return perc;
        }
    }
