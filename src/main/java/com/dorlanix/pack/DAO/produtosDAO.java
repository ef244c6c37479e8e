/*
 * Reads and writes product rows in TAB_PRODUTO and looks up order-item rows in TAB_ITEMREC,
 * turning each result row into a ProdutoDTO. Most methods first call reopen, which closes the
 * shared database handle and opens a fresh writable one. The others use the handle as it stands,
 * so they rely on the constructor or an earlier call having left it open. Single-row lookups
 * return null when nothing matches. List lookups return an empty list. Writes report success as a
 * boolean based on the row id or the affected-row count.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.ProdutoDTO;

import java.util.ArrayList;
import java.util.List;

public class produtosDAO {
    /**
     * Shared by every method. Replaced on each reopen, so callers must not keep a reference to an
     * older handle.
     */
    private SQLiteDatabase db;
    private String table_name = "TAB_PRODUTO";
    private Context ctx;

    /**
     * Opens the writable database at once, so methods that skip reopen still have an open handle
     * on first use.
     */
    public produtosDAO(Context ctx){
        this.ctx = ctx;
        db db = new db(this.ctx);
        this.db = db.getWritableDatabase();
    }
    /**
     * Closes the current handle before building a new db from the stored context. Any Cursor still
     * open on the old handle becomes unusable after this call.
     */
    public void reopen(){
        this.db.close();
        db db = new db(this.ctx);
        this.db = db.getWritableDatabase();
    }
    /**
     * Copies every DTO field, including the caller's _ID, into the row. db.insert returns -1 on
     * failure, so this yields false then and true for any positive row id.
     */
    public boolean insert(ProdutoDTO obj){
        reopen();
        ContentValues ctv = new ContentValues();
                ctv.put("_ID", obj.get_ID());
                ctv.put("PRD_EAN13", obj.getPRD_EAN13());
                ctv.put("PRD_REFERENCIA", obj.getPRD_REFERENCIA());
                ctv.put("PRD_NOME", obj.getPRD_NOME());
                ctv.put("PRD_ESTOQUE", obj.getPRD_ESTOQUE());
                ctv.put("PRD_PRECO", obj.getPRD_PRECO());
                ctv.put("PRD_DESC", obj.getPRD_DESC());
        ctv.put("PRD_RESERVA", obj.getPRD_RESERVA());
        ctv.put("PRD_ORDEMSUB", obj.getPRD_ORDEMSUB());
        ctv.put("PRD_SUBGRUPO", obj.getPRD_SUBGRUPO());

        ctv.put("PRD_PROMO", obj.getPRD_PROMO());

        ctv.put("PRD_GRUPO", obj.getPRD_GRUPO());
        ctv.put("PRD_GRPCOD", obj.getPRD_GRPCOD());


        // The second argument is the nullColumnHack column, used only when the values would
        // otherwise be empty.
        return (this.db.insert(this.table_name, "_ID", ctv)>0);
    }
    /**
     * Overwrites every column except _ID for the row whose _ID equals obj.get_ID(). Returns false
     * when no row has that id.
     */
    public boolean update(ProdutoDTO obj){
        reopen();
        ContentValues ctv = new ContentValues();
        ctv.put("PRD_EAN13", obj.getPRD_EAN13());
        ctv.put("PRD_REFERENCIA", obj.getPRD_REFERENCIA());
        ctv.put("PRD_NOME", obj.getPRD_NOME());
        ctv.put("PRD_ESTOQUE", obj.getPRD_ESTOQUE());
        ctv.put("PRD_PRECO", obj.getPRD_PRECO());
        ctv.put("PRD_DESC", obj.getPRD_DESC());
        ctv.put("PRD_RESERVA", obj.getPRD_RESERVA());
        ctv.put("PRD_ORDEMSUB", obj.getPRD_ORDEMSUB());
        ctv.put("PRD_SUBGRUPO", obj.getPRD_SUBGRUPO());

        ctv.put("PRD_PROMO", obj.getPRD_PROMO());

        ctv.put("PRD_GRUPO", obj.getPRD_GRUPO());
        ctv.put("PRD_GRPCOD", obj.getPRD_GRPCOD());


        return (this.db.update(this.table_name, ctv, "_ID=?", new String[]{String.valueOf(obj.get_ID())})>0);
    }
    /**
     * Only the DTO's _ID is used; all other fields are ignored. Returns true when at least one row
     * was removed.
     */
    public boolean delete(ProdutoDTO obj){
        reopen();
        return(this.db.delete(this.table_name, "_ID=?", new String[]{String.valueOf(obj.get_ID())})>0);
    }


    /**
     * The reference is uppercased before matching, so "ab12" finds a row stored as "AB12" but not
     * one stored as "Ab12". A null Ref becomes the text "NULL" through String.valueOf. The group
     * code is concatenated into the SQL rather than bound. Only the first matching row is mapped.
     */
    public ProdutoDTO getByRef(String Ref, int cod){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT * FROM "+this.table_name+ " WHERE PRD_REFERENCIA = ?  AND PRD_GRPCOD="+String.valueOf(cod),new String[]{String.valueOf(Ref).toUpperCase()});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            // Columns are read by position from SELECT *, so indices 0 to 12 depend on the table's
            // column order being _ID, PRD_EAN13, PRD_REFERENCIA, PRD_NOME, PRD_ESTOQUE, PRD_PRECO,
            // PRD_DESC, PRD_RESERVA, PRD_ORDEMSUB, PRD_SUBGRUPO, PRD_PROMO, PRD_GRUPO, PRD_GRPCOD.
            obj.set_ID(cursor.getInt(0));
                obj.setPRD_EAN13(cursor.getString(1));
                obj.setPRD_REFERENCIA(cursor.getString(2));
                obj.setPRD_NOME(cursor.getString(3));
                obj.setPRD_ESTOQUE(cursor.getInt(4));
                obj.setPRD_PRECO(cursor.getFloat(5));
                obj.setPRD_DESC(cursor.getFloat(6));
            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));

            obj.setPRD_PROMO(cursor.getFloat(10));

            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));

        }

        cursor.close();
        return obj;
    }

    /**
     * Same as getByRef but without the group filter, so the first row with that uppercased
     * reference in any group is returned.
     */
    public ProdutoDTO getByRefPRODUTOS(String Ref){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT * FROM "+this.table_name+ " WHERE PRD_REFERENCIA = ?",new String[]{String.valueOf(Ref).toUpperCase()});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_REFERENCIA(cursor.getString(2));
            obj.setPRD_NOME(cursor.getString(3));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_PRECO(cursor.getFloat(5));
            obj.setPRD_DESC(cursor.getFloat(6));
            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));
            obj.setPRD_PROMO(cursor.getFloat(10));
            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));
        }

        cursor.close();
        return obj;
    }


    /**
     * Matches both id and group, so an existing _ID stored under another PRD_GRPCOD yields null.
     */
    public ProdutoDTO getById(int _id, int cod){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT * FROM "+this.table_name+ " WHERE PRD_GRPCOD="+String.valueOf(cod)+" and _ID = ?",new String[]{String.valueOf(_id)});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();
            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_REFERENCIA(cursor.getString(2));
            obj.setPRD_NOME(cursor.getString(3));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_PRECO(cursor.getFloat(5));
            obj.setPRD_DESC(cursor.getFloat(6));

            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));

            obj.setPRD_PROMO(cursor.getFloat(10));

            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));

        }

        cursor.close();
        return obj;
    }

    /**
     * Id-only lookup across all groups; LIMIT 1 keeps at most one row.
     */
    public ProdutoDTO getByIdPRODUTOS(int _id){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT * FROM "+this.table_name+ " WHERE  _ID = ?  limit 1",new String[]{String.valueOf(_id)});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();
            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_REFERENCIA(cursor.getString(2));
            obj.setPRD_NOME(cursor.getString(3));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_PRECO(cursor.getFloat(5));
            obj.setPRD_DESC(cursor.getFloat(6));
            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));

            obj.setPRD_PROMO(cursor.getFloat(10));

            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));

        }

        cursor.close();
        return obj;
    }


    /**
     * Works on TAB_ITEMREC for order ped and code vend, matching PRD_CODIGO against _id. The
     * result carries the item row's own _ID, not the product code. ITP_VLRUNIT goes into
     * PRD_PRECO, ITP_QTDETOT into PRD_ESTOQUE (as int, dropping fractions) and ITP_QTDE into
     * PRD_DESC. Fields not read stay at the DTO's defaults. No reopen is done here.
     */
    public ProdutoDTO getByIdRec(int _id, int ped, int vend){

        Cursor cursor = this.db.rawQuery("SELECT _ID, PRD_EAN13, PRD_NOME, ITP_VLRUNIT, ITP_QTDETOT, ITP_QTDE, PRD_REFERENCIA  FROM TAB_ITEMREC  WHERE PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" and PRD_CODIGO="+_id,null);
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));

            obj.setPRD_PRECO(cursor.getFloat(3));
            obj.setPRD_REFERENCIA(cursor.getString(6));
            obj.setPRD_NOME(cursor.getString(2));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_DESC(cursor.getFloat(5));

        }

        cursor.close();

        return obj;
    }


    /**
     * Same mapping as getByIdRec, keyed by reference instead of product code. Unlike getByRef, the
     * reference is neither uppercased nor trimmed.
     */
    public ProdutoDTO getByRefRec(String Ref, int ped, int vend){

        Cursor cursor = this.db.rawQuery("SELECT _ID, PRD_EAN13, PRD_NOME, ITP_VLRUNIT, ITP_QTDETOT, ITP_QTDE, PRD_REFERENCIA  FROM TAB_ITEMREC  WHERE PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" and PRD_REFERENCIA=?",new String[]{String.valueOf(Ref)});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));

            obj.setPRD_PRECO(cursor.getFloat(3));
            obj.setPRD_REFERENCIA(cursor.getString(6));
            obj.setPRD_NOME(cursor.getString(2));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_DESC(cursor.getFloat(5));

        }

        cursor.close();

        return obj;
    }



    /**
     * Returns the TAB_PRODUTO row in the same seven-column shape as the item queries, so callers
     * can treat it like an order item. Price comes from PRD_PRECO, and both quantities are fixed
     * at 0.00. ped and vend are not used. The reference is compared after trimming both sides.
     */
    public ProdutoDTO getByRefRecPRODUTOS(String Ref, int ped, int vend){

        Cursor cursor = this.db.rawQuery("SELECT   _ID, PRD_EAN13, PRD_NOME, PRD_PRECO ITP_VLRUNIT, 0.00 ITP_QTDETOT, 0.00 ITP_QTDE , PRD_REFERENCIA FROM TAB_PRODUTO  WHERE trim(PRD_REFERENCIA)=trim(?) LIMIT 1 ",new String[]{String.valueOf(Ref)});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));

            // Index 3 is PRD_PRECO under the alias ITP_VLRUNIT. Indices 4 and 5 are the zero
            // literals, so PRD_ESTOQUE and PRD_DESC come back as 0.
            obj.setPRD_PRECO(cursor.getFloat(3));
            obj.setPRD_REFERENCIA(cursor.getString(6));
            obj.setPRD_NOME(cursor.getString(2));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_DESC(cursor.getFloat(5));

        }

        cursor.close();

        return obj;
    }



    /**
     * EAN match within one order's items. Both sides are trimmed, so " 789 " matches a stored
     * "789".
     */
    public ProdutoDTO getByEANRec(String ean, int ped, int vend){

        Cursor cursor = this.db.rawQuery("SELECT _ID, PRD_EAN13, PRD_NOME, ITP_VLRUNIT, ITP_QTDETOT, ITP_QTDE , PRD_REFERENCIA FROM TAB_ITEMREC  WHERE PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" and trim(PRD_EAN13)=trim(?) ",new String[]{String.valueOf(ean)});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));

            obj.setPRD_PRECO(cursor.getFloat(3));
            obj.setPRD_REFERENCIA(cursor.getString(6));
            obj.setPRD_NOME(cursor.getString(2));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_DESC(cursor.getFloat(5));

        }

        cursor.close();

        return obj;
    }


    /**
     * Product-table counterpart of getByEANRec, returning zero quantities. ped and vend are
     * accepted but not used in the query.
     */
    public ProdutoDTO getByEANRecPRODUTOS(String ean, int ped, int vend){

        Cursor cursor = this.db.rawQuery("SELECT _ID, PRD_EAN13, PRD_NOME, PRD_PRECO ITP_VLRUNIT, 0.00 ITP_QTDETOT, 0.00 ITP_QTDE , PRD_REFERENCIA FROM TAB_PRODUTO  WHERE trim(PRD_EAN13)=trim(?) LIMIT 1 ",new String[]{String.valueOf(ean)});
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));

            obj.setPRD_PRECO(cursor.getFloat(3));
            obj.setPRD_REFERENCIA(cursor.getString(6));
            obj.setPRD_NOME(cursor.getString(2));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_DESC(cursor.getFloat(5));

        }

        cursor.close();

        return obj;
    }




    /**
     * The EAN is trimmed in Java and the column in SQL, so surrounding spaces on either side do
     * not block a match. A null ean throws before the query runs.
     */
    public ProdutoDTO getByEAN(String ean, int cod){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT * FROM "+this.table_name+ " WHERE trim(PRD_EAN13) = ? AND PRD_GRPCOD="+String.valueOf(cod) ,new String[]{ean.toString().trim()} );
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_REFERENCIA(cursor.getString(2));
            obj.setPRD_NOME(cursor.getString(3));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_PRECO(cursor.getFloat(5));
            obj.setPRD_DESC(cursor.getFloat(6));
            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));

            obj.setPRD_PROMO(cursor.getFloat(10));

            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));

        }

        cursor.close();
        return obj;
    }


    /**
     * EAN lookup across all groups; LIMIT 1 picks a single row if several products share the code.
     */
    public ProdutoDTO getByEANPRODUTOS(String ean){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT  * FROM "+this.table_name+ " WHERE trim(PRD_EAN13) = ? LIMIT 1", new String[]{ean.toString().trim()} );
        ProdutoDTO obj = null;

        if(cursor.moveToFirst()){
            obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_REFERENCIA(cursor.getString(2));
            obj.setPRD_NOME(cursor.getString(3));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_PRECO(cursor.getFloat(5));
            obj.setPRD_DESC(cursor.getFloat(6));
            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));

            obj.setPRD_PROMO(cursor.getFloat(10));

            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));

        }

        cursor.close();
        return obj;
    }


    /**
     * Removes every product of one group; the value is trimmed before binding. Returns false when
     * the group had no rows.
     */
    public boolean deleteALL(String nota){
        reopen();


        return(this.db.delete(this.table_name, "PRD_GRPCOD= ? ", new String[]{nota.toString().trim()})>0);
    }


    /**
     * Uses >= rather than =, so it removes the given group and every group with a higher
     * PRD_GRPCOD in one statement.
     */
    public boolean deleteALLG(String nota){
        reopen();


        return(this.db.delete(this.table_name, "PRD_GRPCOD >=?", new String[]{nota.toString().trim()})>0);
    }




    /**
     * Searches names containing Nome anywhere, using SQLite LIKE, which ignores ASCII case. For
     * example, "caf" matches "CAFE". Results are restricted to PRD_GRPCOD 0 and sorted by name.
     */
    public List<ProdutoDTO> getAll(String Nome){
        reopen();
        String tt = "SELECT * FROM "+this.table_name+ " where PRD_NOME like  ?  and PRD_GRPCOD = 0 order by prd_nome";

        Cursor cursor = this.db.rawQuery(tt, new String[]{"%"+Nome+"%"});
        List<ProdutoDTO> lista = new ArrayList<ProdutoDTO>();

        while(cursor.moveToNext()){
            ProdutoDTO obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_REFERENCIA(cursor.getString(2));
            obj.setPRD_NOME(cursor.getString(3));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_PRECO(cursor.getFloat(5));
            obj.setPRD_DESC(cursor.getFloat(6));
            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));

            obj.setPRD_PROMO(cursor.getFloat(10));

            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));


            lista.add(obj);
        }

        cursor.close();
        return lista;
    }




    /**
     * Lists order items whose name contains Nome. Index 0 here is PRD_CODIGO, so _ID holds the
     * product code, unlike getByIdRec, which returns the item row's _ID. ITP_QTDE is selected but
     * not read.
     */
    public List<ProdutoDTO> getAllRec(String Nome, int ped, int vend){
        reopen();

        Cursor cursor = this.db.rawQuery("SELECT PRD_CODIGO, PRD_EAN13, PRD_NOME, ITP_VLRUNIT,ITP_QTDETOT, ITP_QTDE, PRD_REFERENCIA  FROM TAB_ITEMREC  WHERE PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" and PRD_NOME like ?" ,new String[]{"%"+Nome+"%"} );

        List<ProdutoDTO> lista = new ArrayList<ProdutoDTO>();

        while(cursor.moveToNext()){
            ProdutoDTO obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_PRECO(cursor.getFloat(3));
            obj.setPRD_NOME(cursor.getString(2));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_REFERENCIA(cursor.getString(6));

            lista.add(obj);
        }

        cursor.close();
        return lista;
    }


    /**
     * Lists every product whose name matches and attaches the ordered total for this order and
     * vend, or 0.00 when the product has no item row. If several item rows exist, the scalar
     * subquery uses only the first one.
     */
    public List<ProdutoDTO> getAllRecPRODUTOS(String Nome, int ped, int vend){
        reopen();

        String tt =   "SELECT _ID, PRD_EAN13, PRD_NOME, PRD_PRECO ITP_VLRUNIT," +
                "  coalesce( (select ITP_QTDETOT  FROM TAB_ITEMREC where PRD_CODIGO=TAB_PRODUTO._ID " +
                " and PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" ), 0.00) ITP_QTDETOT," +
                "   0.00 ITP_QTDE , PRD_REFERENCIA" +
                " FROM TAB_PRODUTO  WHERE PRD_NOME like ?" ;


        Cursor cursor = this.db.rawQuery(tt ,new String[]{"%"+Nome+"%"} );

        List<ProdutoDTO> lista = new ArrayList<ProdutoDTO>();

        while(cursor.moveToNext()){
            ProdutoDTO obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_PRECO(cursor.getFloat(3));
            obj.setPRD_NOME(cursor.getString(2));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_REFERENCIA(cursor.getString(6));

            lista.add(obj);
        }

        cursor.close();
        return lista;
    }


    /**
     * Exact subgroup match, sorted by name; differing case or spacing finds nothing.
     */
    public List<ProdutoDTO> getAllG(String Grupo){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT * FROM "+this.table_name+ " where PRD_SUBGRUPO = ?  order by prd_nome", new String[]{Grupo} );

        List<ProdutoDTO> lista = new ArrayList<ProdutoDTO>();

        while(cursor.moveToNext()){
            ProdutoDTO obj = new ProdutoDTO();

            obj.set_ID(cursor.getInt(0));
            obj.setPRD_EAN13(cursor.getString(1));
            obj.setPRD_REFERENCIA(cursor.getString(2));
            obj.setPRD_NOME(cursor.getString(3));
            obj.setPRD_ESTOQUE(cursor.getInt(4));
            obj.setPRD_PRECO(cursor.getFloat(5));
            obj.setPRD_DESC(cursor.getFloat(6));
            obj.setPRD_RESERVA(cursor.getInt(7));
            obj.setPRD_ORDEMSUB(cursor.getInt(8));
            obj.setPRD_SUBGRUPO(cursor.getString(9));

            obj.setPRD_PROMO(cursor.getFloat(10));

            obj.setPRD_GRUPO(cursor.getString(11));
            obj.setPRD_GRPCOD(cursor.getInt(12));

            lista.add(obj);
        }

        cursor.close();
        return lista;
    }



    /**
     * One DTO per distinct subgroup, ordered by PRD_ORDEMSUB. Only PRD_SUBGRUPO is filled in.
     */
    public List<ProdutoDTO> getSubs(){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT PRD_SUBGRUPO FROM "+this.table_name+ " group by PRD_SUBGRUPO  order by prd_ordemsub" , null);
        List<ProdutoDTO> lista = new ArrayList<ProdutoDTO>();

        while(cursor.moveToNext()){
            ProdutoDTO obj = new ProdutoDTO();
            obj.setPRD_SUBGRUPO(cursor.getString(0));
            lista.add(obj);
        }
        cursor.close();
        return lista;
    }





    public List<ProdutoDTO> getGrups(){
        reopen();
        Cursor cursor = this.db.rawQuery("SELECT PRD_GRUPO, PRD_GRPCOD FROM "+this.table_name+ " group by PRD_GRUPO,PRD_GRPCOD ", null );

        List<ProdutoDTO> lista = new ArrayList<ProdutoDTO>();
        ProdutoDTO objt = new ProdutoDTO();
        objt.setPRD_GRUPO("TODOS");
        objt.setPRD_GRPCOD(-1);

        lista.add(objt);
        while(cursor.moveToNext()){
            ProdutoDTO obj = new ProdutoDTO();

            obj.setPRD_GRUPO(cursor.getString(0));
            obj.setPRD_GRPCOD(cursor.getInt(1));


            lista.add(obj);
        }

        cursor.close();
        return lista;
    }



    /**
     * Finds the product by trimmed EAN and overlays this order's item data when it exists. The
     * unit price falls back to PRD_PRECO, and the two quantities fall back to 0.00. ORI and ORI2
     * are the first item-row ids without and with an ITP_OBS value, each 0 when there is none.
     */
    public ProdutoDTO getByEAN2(String ean, int ped, int vend){
        reopen();

        String tt =   "SELECT _ID, PRD_EAN13, PRD_NOME," +
                " coalesce( (select ITP_VLRUNIT  FROM TAB_ITEMREC where PRD_CODIGO=TAB_PRODUTO._ID " +
                " and PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" ), PRD_PRECO) ITP_VLRUNIT," +
                "  coalesce( (select ITP_QTDETOT  FROM TAB_ITEMREC where PRD_CODIGO=TAB_PRODUTO._ID " +
                " and PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" ), 0.00) ITP_QTDETOT," +
                "   coalesce( (select ITP_QTDE  FROM TAB_ITEMREC where PRD_CODIGO=TAB_PRODUTO._ID " +
                " and PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" ), 0.00) ITP_QTDE , PRD_REFERENCIA," +
                "   coalesce( (select _id  FROM TAB_ITEMREC where PRD_CODIGO=TAB_PRODUTO._ID " +
                " and PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" and ITP_OBS IS NULL limit 1), 0) ORI," +
                "   coalesce( (select _id  FROM TAB_ITEMREC where PRD_CODIGO=TAB_PRODUTO._ID " +
                " and PED_CODIGO="+String.valueOf(ped)+" and CLN_CODIGO="+String.valueOf(vend)+" and ITP_OBS IS NOT NULL limit 1), 0) ORI2 FROM TAB_PRODUTO  WHERE  trim(PRD_EAN13)=trim(?)   " ;


        Cursor cursor = this.db.rawQuery(tt ,new String[]{String.valueOf(ean)} );
        ProdutoDTO produtoDTO = null;
        if(cursor.moveToFirst()){
            produtoDTO = new ProdutoDTO();
            // Mapping by alias position: 3 price into PRD_PRECO, 4 total into PRD_ESTOQUE, 5
            // quantity into PRD_DESC via getInt, 7 ORI into PRD_RESERVA, 8 ORI2 into PRD_ORDEMSUB.
            // For example, a product with an item id 15 lacking observations and none with one
            // gives RESERVA 15 and ORDEMSUB 0.
            produtoDTO.set_ID(cursor.getInt(0));
            produtoDTO.setPRD_EAN13(cursor.getString(1));
            produtoDTO.setPRD_PRECO(cursor.getFloat(3));
            produtoDTO.setPRD_REFERENCIA(cursor.getString(6));
            produtoDTO.setPRD_NOME(cursor.getString(2));
            produtoDTO.setPRD_ESTOQUE(cursor.getInt(4));
            produtoDTO.setPRD_RESERVA(cursor.getInt(7));
            produtoDTO.setPRD_ORDEMSUB(cursor.getInt(8));
            produtoDTO.setPRD_DESC(cursor.getInt(5));

        }

        cursor.close();

        return produtoDTO;
    }
}
