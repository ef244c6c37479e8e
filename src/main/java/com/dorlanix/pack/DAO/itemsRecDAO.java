/*
 * Reads and writes rows of the TAB_ITEMREC SQLite table. Each row ties an order code (PED_CODIGO)
 * and a CLN_CODIGO to a product with a total quantity ITP_QTDETOT, a current quantity ITP_QTDE, a
 * unit price, a commission percent and a status text ITP_OBS. Every public method except the
 * constructor first calls reopen, so it runs on a freshly opened writable handle. It then either
 * writes with ContentValues or SQL, or reads through a cursor that it closes before returning. Row
 * readers map cursor columns by position into itemRecDTO objects. The totals split rows by
 * comparing ITP_QTDETOT with ITP_QTDE and by whether ITP_OBS is still null.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.itemRecDTO;

import java.util.ArrayList;
import java.util.List;

public class itemsRecDAO {

	/**
	 * Replaced on each reopen; the constructor opens the first handle so that reopen always has
	 * one to close.
	 */
	private SQLiteDatabase db;
	/**
	 * Kept so that reopen can build a new db for the same context.
	 */
	private Context ctx;
	/**
	 * Every query and statement below concatenates this name into its SQL.
	 */
	private String table_name = "TAB_ITEMREC";

	/**
	 * Opens the writable database at once; the handle stays open until the next reopen closes it.
	 */
	public itemsRecDAO(Context ctx) {

		this.ctx = ctx;
		db helper = new db(ctx);
		db = helper.getWritableDatabase();

	}

	/**
	 * Closes the current handle before opening a new one, so any cursor still open on the old
	 * handle must already be closed; every method here closes its cursor before returning.
	 */
	public void reopen() {
		db.close();
		db helper = new db(ctx);
		db = helper.getWritableDatabase();
	}

	/**
	 * Writes every DTO field except _ID, so the table assigns the id. db.insert returns the new
	 * row id or -1 on error, so the result is false on failure. "_ID" is the column SQLite may
	 * fill with NULL if the values were empty, and they never are here, because every put adds its
	 * key even for a null value.
	 */
	public boolean insert(itemRecDTO objDTO) {
        reopen();

		ContentValues ctv = new ContentValues();

		ctv.put("PED_CODIGO", objDTO.getPED_CODIGO());
		ctv.put("PRD_CODIGO", objDTO.getPRD_CODIGO());

		ctv.put("ITP_QTDE", objDTO.getITP_QTDE());
		ctv.put("ITP_VLRUNIT", objDTO.getITP_VLRUNIT());

		ctv.put("ITP_OBS", objDTO.getITP_OBS());
		ctv.put("ITP_QTDETOT", objDTO.getITP_QTDETOT());
		ctv.put("ITP_ULTDATA", objDTO.getITP_ULTDATA());
		ctv.put("CLN_CODIGO", objDTO.getCLN_CODIGO());
		ctv.put("PRD_NOME", objDTO.getPRD_NOME());
		ctv.put("PRD_EAN13", objDTO.getPRD_EAN13());
		ctv.put("ITP_PERCCOMISSAO", objDTO.getITP_PERCCOMISSAO());
		ctv.put("CLN_NOME", objDTO.getCLN_NOME());
        ctv.put("PRD_REFERENCIA", objDTO.getPRD_REFERENCIA());
        ctv.put("PRD_ATUCOMISS", objDTO.getPRD_ATUCOMISS());



		return (db.insert(table_name, "_ID", ctv) > 0);

	}

    /**
     * Writes the same columns as insert except PRD_ATUCOMISS, plus _ID set to nid, so the caller
     * chooses the row id. If the insert fails, for example on a constraint, db.insert returns -1
     * and the method gives false.
     */
    public boolean insert2(itemRecDTO objDTO, int nid) {
        reopen();

        ContentValues ctv = new ContentValues();

        ctv.put("PED_CODIGO", objDTO.getPED_CODIGO());
        ctv.put("PRD_CODIGO", objDTO.getPRD_CODIGO());

        ctv.put("ITP_QTDE", objDTO.getITP_QTDE());
        ctv.put("ITP_VLRUNIT", objDTO.getITP_VLRUNIT());

        ctv.put("ITP_OBS", objDTO.getITP_OBS());
        ctv.put("ITP_QTDETOT", objDTO.getITP_QTDETOT());
        ctv.put("ITP_ULTDATA", objDTO.getITP_ULTDATA());
        ctv.put("CLN_CODIGO", objDTO.getCLN_CODIGO());
        ctv.put("PRD_NOME", objDTO.getPRD_NOME());
        ctv.put("PRD_EAN13", objDTO.getPRD_EAN13());

        ctv.put("ITP_PERCCOMISSAO", objDTO.getITP_PERCCOMISSAO());
        ctv.put("CLN_NOME", objDTO.getCLN_NOME());

        ctv.put("PRD_REFERENCIA", objDTO.getPRD_REFERENCIA());


        ctv.put("_ID", nid);


        return (db.insert(table_name, "_ID", ctv) > 0);

    }

	// Sets the quantity and moves the row with _ID = id to the new _ID nid
	public void update(int nid, int id,  double qt) {
        reopen();
		// qt, nid and id are spliced in as text: String.valueOf(2.5) gives "2.5", so a fractional
		// quantity keeps its decimals. When no row matches id, nothing changes and no error is
		// raised.
		String tt = "" + "UPDATE  "    + table_name + " set " +
                "" +
                "ITP_QTDE=" + String.valueOf(qt) + " ," +
                "" +
                "  " +
                " _ID= " + String.valueOf(nid)
                + "  where  _ID= " + String.valueOf(id) +"" ;
		db.execSQL(tt 	);
	}

    /**
     * Changes ITP_OBS from 'F' to the trimmed st on every row in the table, whatever its order or
     * CLN_CODIGO. st must not be null, because trim is called on it.
     */
    public void updatestatusg(int pedido, int vera, String st) {
                    reopen();
        db.execSQL("UPDATE " + table_name + " set ITP_OBS=?  where " +
                "ITP_OBS='F' ", new Object[] { st.trim() });
    }

    /**
     * Marks the rows of one order and CLN_CODIGO with the trimmed st. Even an empty st is not
     * NULL, so it removes those rows from getTotV, getTotDev, getTotQT, getTotQTDev, getTotQTV and
     * getTotresumocomissao, which count only rows whose ITP_OBS is null.
     */
    public void updatestatus(int pedido, int vera, String st) {
        reopen();
        db.execSQL("UPDATE " + table_name + " set ITP_OBS=?  where PED_CODIGO=" + pedido + " and CLN_CODIGO="+vera,
                new Object[] { st.trim() });
    }

    /**
     * Sets ITP_OBS to 'E' on the single row whose _ID is pvend, which takes that row out of the
     * totals that need ITP_OBS IS NULL.
     */
    public void updateretorno( int pvend) {
        reopen();
        db.execSQL("UPDATE " + table_name + " set ITP_OBS='E'  where _ID=" + pvend );
    }


	/**
	 * Removes every row of order id, not the row whose _ID is id; the result is true only when at
	 * least one row was removed.
	 */
	public boolean delete(int id) {
        reopen();
		return (db.delete(table_name, "PED_CODIGO=?",
				new String[] { String.valueOf(id) }) > 0);
	}

    /**
     * Resets ITP_QTDE to ITP_QTDETOT so that ITP_QTDETOT - ITP_QTDE is zero, the condition that
     * getAllDevR, getTotDev and getTotQTDev select on. tipo 0 means all rows of order id; any
     * other value is used as the CLN_CODIGO filter, so a CLN_CODIGO of 0 can't be picked out on
     * its own.
     */
    public void devfullit(int id,int tipo) {
        reopen();

        if (tipo==0) {
            db.execSQL("UPDATE " + table_name + " set ITP_QTDE=ITP_QTDETOT  where PED_CODIGO=" + id );
        }
        else
        {
        db.execSQL("UPDATE " + table_name + " set ITP_QTDE=ITP_QTDETOT  where PED_CODIGO=" + id+" and CLN_CODIGO="+tipo );
        }
    }

    /**
     * Reads columns by position, so the table must keep the order _ID, PED_CODIGO, PRD_CODIGO,
     * ITP_QTDETOT, ITP_QTDE, ITP_VLRUNIT, ITP_ULTDATA, CLN_CODIGO, PRD_NOME, PRD_EAN13, ITP_OBS,
     * ITP_PERCCOMISSAO, CLN_NOME, PRD_REFERENCIA, PRD_ATUCOMISS. The list readers rely on the same
     * order. Returns null when no row has this _ID.
     */
    public itemRecDTO getById(int ID) {
        reopen();
        Cursor c = db.rawQuery("SELECT * FROM " + table_name
                + " WHERE _ID = ?", new String[] { String.valueOf(ID) });

        itemRecDTO objDTO = null;

        if (c.moveToFirst()) {
            objDTO = new itemRecDTO();

            objDTO.set_ID(c.getInt(0));
            objDTO.setPED_CODIGO(c.getInt(1));
            objDTO.setPRD_CODIGO(c.getInt(2));
            objDTO.setITP_QTDETOT(c.getFloat(3));
            objDTO.setITP_QTDE(c.getFloat(4));
            objDTO.setITP_VLRUNIT(c.getFloat(5));
            objDTO.setITP_ULTDATA(c.getString(6));

            objDTO.setCLN_CODIGO(c.getInt(7));

            objDTO.setPRD_NOME(c.getString(8));
            objDTO.setPRD_EAN13(c.getString(9));

            objDTO.setITP_OBS(c.getString(10));

            objDTO.setITP_PERCCOMISSAO(c.getFloat(11));
            objDTO.setCLN_NOME(c.getString(12));

            objDTO.setPRD_REFERENCIA(c.getString(13));
            objDTO.setPRD_ATUCOMISS(c.getString(14));

        }
        c.close();
        return objDTO;
    }


    /**
     * Deletes only rows with a positive order code; rows whose PED_CODIGO is zero or below remain.
     */
    public boolean deleteALL() {
                reopen();
        return (db.delete(table_name, "PED_CODIGO > 0",
                null)  > 0);}

  /**
   * Runs the same statement as delete, removing all rows of order id.
   */
  public boolean deleteitALL(int id) {
      reopen();
      return (db.delete(table_name, "PED_CODIGO=?",
              new String[] { String.valueOf(id) }) > 0);
  }

    /**
     * Gross value of the current quantities, with ITP_OBS ignored: rows (qtde 2, price 3.5) and
     * (qtde 1, price 10) give 2*3.5 + 1*10 = 17. The sum is read with getFloat, so it carries
     * float precision before widening to double.
     */
    public double getTot(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum(itp_qtde * itp_vlrunit)  FROM "
                + table_name +
                " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " " ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getFloat(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Value of the part of each row's total that is no longer in ITP_QTDE, counting only rows with
     * a null ITP_OBS: ITP_QTDETOT 10, ITP_QTDE 4 and price 2.5 give (10 - 4) * 2.5 = 15.
     */
    public double getTotV(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum( (itp_qtdetot - itp_qtde) * itp_vlrunit  )" +
                " " +
                " FROM "
                +  table_name

                + " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " and ITP_OBS IS NULL "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getFloat(0);
        }
        c.close();
        return objDTO;
    }


    /**
     * Value of the rows whose ITP_QTDE still equals ITP_QTDETOT, as devfullit leaves them, and
     * whose ITP_OBS is null. A row with qtde 6 at 2.0 adds 12, while a row with total 6 and qtde 5
     * adds nothing.
     */
    public double getTotDev(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum( (itp_qtde) * itp_vlrunit  )" +
                " " +
                " FROM "
                +  table_name

                + " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " and  ((ITP_QTDETOT - ITP_QTDE) = 0)  "
                + "and ITP_OBS IS NULL "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getFloat(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Sum of ITP_QTDE over rows with a null ITP_OBS, read with getInt, so a sum of 2.5 + 1 = 3.5
     * is returned as 3.0.
     */
    public double getTotQT(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum(itp_qtde)  FROM "
                + table_name +
                " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " and ITP_OBS IS NULL "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getInt(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Like getTotQT, but only over rows with a positive ITP_QTDE equal to ITP_QTDETOT, the same
     * rows that getAllDevR lists.
     */
    public double getTotQTDev(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum(itp_qtde)  FROM "
                + table_name +
                " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " and   ITP_QTDE > 0 and ((ITP_QTDETOT - ITP_QTDE) = 0)  "
                + "and ITP_OBS IS NULL "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getInt(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Sum of ITP_QTDETOT - ITP_QTDE over rows with a null ITP_OBS, for example (10 - 4) + (5 - 5)
     * = 6. Rows where ITP_QTDE exceeds ITP_QTDETOT add negative amounts, and the total is read
     * through getInt.
     */
    public double getTotQTV(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum(   (itp_qtdetot - itp_qtde)   )  FROM "
                + table_name
                + " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " AND ITP_OBS IS NULL  "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getInt(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Same product as getTotV, but over all rows of the order and CLN_CODIGO, whatever ITP_OBS
     * holds.
     */
    public double getTotresumo(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum(    (itp_qtdetot - itp_qtde) * itp_vlrunit    )" +
                " " +
                " FROM "
                  + table_name
                + " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + "  "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getFloat(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Commission on the getTotV value, taken row by row: a 5 percent row gives (10 - 4) * 2.5 * 5
     * / 100 = 0.75. The ORDER BY has no effect, because the aggregate returns a single row.
     */
    public double getTotresumocomissao(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum(((itp_qtdetot - itp_qtde) * itp_vlrunit "+
                ")*ITP_PERCCOMISSAO /100 )" +
                " " +
                " FROM "
                + table_name
                + " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " and itp_OBS is null order by _ID "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getFloat(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Divides each difference ITP_QTDETOT - ITP_QTDE by 100 and sums the results over all rows,
     * regardless of ITP_OBS. The sum is read with getInt, so any result below 1 comes back as 0.
     */
    public double getTotresumoqtde(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT sum((itp_qtdetot - itp_qtde) /100 )" +
                " " +
                " FROM "
                + table_name
                + " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                + " order by _ID "
                ,null);

        double objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getInt(0);
        }
        c.close();
        return objDTO;
    }

    /**
     * Counts every row of the order and CLN_CODIGO, including those whose ITP_OBS is set.
     */
    public int getconta(int mespedido, int vendedora) {
        reopen();
        Cursor c = db.rawQuery("SELECT count(1) tot  FROM "
                + table_name

                + " where ped_codigo=" + String.valueOf(mespedido)
                + " and cln_codigo= " + String.valueOf(vendedora)
                ,null);

        int objDTO = 0;

        if (c.moveToFirst()) {
            objDTO = c.getInt(0);
        }
        c.close();
        return objDTO;
    }


    /**
     * Returns all rows of one order, newest _ID first, each mapped by the column positions listed
     * at getById.
     */
    public List<itemRecDTO> getAll(int pedidoget) {
        reopen();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name
                + " where ped_codigo="+  String.valueOf(pedidoget)+" "
                + " order by _ID desc"
                , null);

        List<itemRecDTO> lista = new ArrayList<itemRecDTO>();

        itemRecDTO objDTO;

        while (cursor.moveToNext()) {
            objDTO = new itemRecDTO();

            objDTO.set_ID(cursor.getInt(0));
            objDTO.setPED_CODIGO(cursor.getInt(1));
            objDTO.setPRD_CODIGO(cursor.getInt(2));
            objDTO.setITP_QTDETOT(cursor.getFloat(3));
            objDTO.setITP_QTDE(cursor.getFloat(4));
            objDTO.setITP_VLRUNIT(cursor.getFloat(5));

            objDTO.setITP_ULTDATA(cursor.getString(6));

            objDTO.setCLN_CODIGO(cursor.getInt(7));

            objDTO.setPRD_NOME(cursor.getString(8));
            objDTO.setPRD_EAN13(cursor.getString(9));
            objDTO.setITP_OBS(cursor.getString(10));

            objDTO.setITP_PERCCOMISSAO(cursor.getFloat(11));
            objDTO.setCLN_NOME(cursor.getString(12));

            objDTO.setPRD_REFERENCIA(cursor.getString(13));
            objDTO.setPRD_ATUCOMISS(cursor.getString(14));

            lista.add(objDTO);
        }
        cursor.close();
        return lista;
    }

    /**
     * Returns the rows of one order and CLN_CODIGO in ascending _ID order.
     */
    public List<itemRecDTO> getAllVnd(int pedidoget, int codven) {
        reopen();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table_name
                + " where ped_codigo="+  String.valueOf(pedidoget)+" "
                + "and cln_codigo= " + String.valueOf(codven) + " "
                 + "order by _ID "
                , null);

        List<itemRecDTO> lista = new ArrayList<itemRecDTO>();

        itemRecDTO objDTO;

        while (cursor.moveToNext()) {
            objDTO = new itemRecDTO();

            objDTO.set_ID(cursor.getInt(0));
            objDTO.setPED_CODIGO(cursor.getInt(1));
            objDTO.setPRD_CODIGO(cursor.getInt(2));
            objDTO.setITP_QTDETOT(cursor.getFloat(3));
            objDTO.setITP_QTDE(cursor.getFloat(4));
            objDTO.setITP_VLRUNIT(cursor.getFloat(5));

            objDTO.setITP_ULTDATA(cursor.getString(6));

            objDTO.setCLN_CODIGO(cursor.getInt(7));

            objDTO.setPRD_NOME(cursor.getString(8));
            objDTO.setPRD_EAN13(cursor.getString(9));
            objDTO.setITP_OBS(cursor.getString(10));

            objDTO.setITP_PERCCOMISSAO(cursor.getFloat(11));
            objDTO.setCLN_NOME(cursor.getString(12));

            objDTO.setPRD_REFERENCIA(cursor.getString(13));
            objDTO.setPRD_ATUCOMISS(cursor.getString(14));

            lista.add(objDTO);
        }
        cursor.close();
        return lista;
    }

    /**
     * Sets the commission percent only on rows whose trimmed PRD_ATUCOMISS is 'M'. comiss is bound
     * as a text parameter rather than spliced into the SQL.
     */
    public void mudaComiss(int pedidoget, int codven, String comiss) {
        reopen();

        String t = "UPDATE " + table_name + " set ITP_PERCCOMISSAO=?"
                + " where PED_CODIGO=" + String.valueOf(pedidoget)
                + " and cln_codigo=" + String.valueOf(codven)
                + " and trim(PRD_ATUCOMISS)='M' ";

        db.execSQL(t, new Object[] { comiss });
    }
    /**
     * Sets the commission on the one row with this _ID, whatever its PRD_ATUCOMISS holds.
     */
    public void mudaComissit(int id, String comiss) {
        reopen();

        String t = "UPDATE " + table_name + " set ITP_PERCCOMISSAO=?"
                + " where _ID=" + String.valueOf(id);
        db.execSQL(t, new Object[] { comiss });
    }


    /**
     * Returns the rows that still hold part of their total (ITP_QTDETOT above ITP_QTDE), sorted by
     * product name. p.* fills positions 0 to 14, so the coalesced PRD_REF lands at position 15.
     */
    public List<itemRecDTO> getAllVndR(int pedidoget, int codven) {
        reopen();
        Cursor cursor = db.rawQuery("SELECT p.*, coalesce(p.PRD_REFERENCIA,'*') PRD_REF FROM "
                + table_name
                + "  p where p.ped_codigo=" + String.valueOf(pedidoget) + " "
                + "and p.cln_codigo= " + String.valueOf(codven)
                + " and  ((p.ITP_QTDETOT - p.ITP_QTDE) > 0) "
                + " order by p.PRD_NOME "
                , null);
        List<itemRecDTO> lista = new ArrayList<itemRecDTO>();
        itemRecDTO objDTO;
        while (cursor.moveToNext()) {
            objDTO = new itemRecDTO();
            objDTO.set_ID(cursor.getInt(0));
            objDTO.setPED_CODIGO(cursor.getInt(1));
            objDTO.setPRD_CODIGO(cursor.getInt(2));
            objDTO.setITP_QTDETOT(cursor.getFloat(3));
            objDTO.setITP_QTDE(cursor.getFloat(4));
            objDTO.setITP_VLRUNIT(cursor.getFloat(5));

            objDTO.setITP_ULTDATA(cursor.getString(6));

            objDTO.setCLN_CODIGO(cursor.getInt(7));

            objDTO.setPRD_NOME(cursor.getString(8));
            objDTO.setPRD_EAN13(cursor.getString(9));
            objDTO.setITP_OBS(cursor.getString(10));

            objDTO.setITP_PERCCOMISSAO(cursor.getFloat(11));
            objDTO.setCLN_NOME(cursor.getString(12));

            // Reads position 15, the coalesced PRD_REF, instead of the raw column at 13, so a null
            // PRD_REFERENCIA arrives as '*'.
            objDTO.setPRD_REFERENCIA(cursor.getString(15));
            objDTO.setPRD_ATUCOMISS(cursor.getString(14));

            lista.add(objDTO);
        }
        cursor.close();
        return lista;
    }


    /**
     * Returns rows with a positive ITP_QTDE equal to ITP_QTDETOT, as devfullit leaves them; a row
     * with both values at 0 is left out.
     */
    public List<itemRecDTO> getAllDevR(int pedidoget, int codven) {
        reopen();
        Cursor cursor = db.rawQuery("SELECT p.*, coalesce(p.PRD_REFERENCIA,'*') PRD_REF FROM "
                + table_name
                + "  p where p.ped_codigo=" + String.valueOf(pedidoget) + " "
                + "and p.cln_codigo= " + String.valueOf(codven)
                + " and  p.ITP_QTDE > 0 and ((p.ITP_QTDETOT - p.ITP_QTDE) = 0) "
                + " order by p.PRD_NOME "
                , null);
        List<itemRecDTO> lista = new ArrayList<itemRecDTO>();
        itemRecDTO objDTO;
        while (cursor.moveToNext()) {
            objDTO = new itemRecDTO();
            objDTO.set_ID(cursor.getInt(0));
            objDTO.setPED_CODIGO(cursor.getInt(1));
            objDTO.setPRD_CODIGO(cursor.getInt(2));
            objDTO.setITP_QTDETOT(cursor.getFloat(3));
            objDTO.setITP_QTDE(cursor.getFloat(4));
            objDTO.setITP_VLRUNIT(cursor.getFloat(5));

            objDTO.setITP_ULTDATA(cursor.getString(6));

            objDTO.setCLN_CODIGO(cursor.getInt(7));

            objDTO.setPRD_NOME(cursor.getString(8));
            objDTO.setPRD_EAN13(cursor.getString(9));
            objDTO.setITP_OBS(cursor.getString(10));

            objDTO.setITP_PERCCOMISSAO(cursor.getFloat(11));
            objDTO.setCLN_NOME(cursor.getString(12));

            objDTO.setPRD_REFERENCIA(cursor.getString(15));
            objDTO.setPRD_ATUCOMISS(cursor.getString(14));

            lista.add(objDTO);
        }
        cursor.close();
        return lista;
    }


    /**
     * Returns rows where ITP_QTDE exceeds ITP_QTDETOT, so the difference is negative. Each row is
     * mapped as in getAllVndR, with PRD_REF at position 15.
     */
    public List<itemRecDTO> getAllVndRNEG(int pedidoget, int codven) {
        reopen();
        Cursor cursor = db.rawQuery("SELECT p.*, coalesce(p.PRD_REFERENCIA,'*') PRD_REF FROM "
                + table_name
                + "  p where p.ped_codigo=" + String.valueOf(pedidoget) + " "
                + "and p.cln_codigo= " + String.valueOf(codven)
                 + " and  ((p.ITP_QTDETOT - p.ITP_QTDE) < 0) "
                 + " order by p.PRD_NOME "
                , null);
        List<itemRecDTO> lista = new ArrayList<itemRecDTO>();
        itemRecDTO objDTO;
        while (cursor.moveToNext()) {
            objDTO = new itemRecDTO();
            objDTO.set_ID(cursor.getInt(0));
            objDTO.setPED_CODIGO(cursor.getInt(1));
            objDTO.setPRD_CODIGO(cursor.getInt(2));
            objDTO.setITP_QTDETOT(cursor.getFloat(3));
            objDTO.setITP_QTDE(cursor.getFloat(4));
            objDTO.setITP_VLRUNIT(cursor.getFloat(5));
            objDTO.setITP_ULTDATA(cursor.getString(6));
            objDTO.setCLN_CODIGO(cursor.getInt(7));
            objDTO.setPRD_NOME(cursor.getString(8));
            objDTO.setPRD_EAN13(cursor.getString(9));
            objDTO.setITP_OBS(cursor.getString(10));
            objDTO.setITP_PERCCOMISSAO(cursor.getFloat(11));
            objDTO.setCLN_NOME(cursor.getString(12));
            objDTO.setPRD_REFERENCIA(cursor.getString(15));
            objDTO.setPRD_ATUCOMISS(cursor.getString(14));
            lista.add(objDTO);
        }
        cursor.close();
        return lista;
    }

  /**
   * Returns ten below the smallest _ID: with ids 3, 8 and 12 the result is -7. A table whose
   * smallest id is already negative gives a lower value still. The aggregate yields exactly one
   * row, so the loop reads it once.
   */
  public int getIdNeg() {
    reopen();
    Cursor cursor = db.rawQuery("SELECT min(_ID)-10 nume FROM " + table_name
           , null);
    int tot=0;
      while (cursor.moveToNext()) {
          tot = cursor.getInt(0);
      }
    cursor.close();
    return tot;
  }

  /**
   * Builds one DTO for each distinct CLN_NOME and CLN_CODIGO pair across the whole table. Only
   * those two fields are set; the rest keep the values of a newly constructed itemRecDTO.
   */
  public List<itemRecDTO> getAllVnd() {
        reopen();
        Cursor cursor = db.rawQuery("SELECT CLN_NOME, CLN_CODIGO FROM "
                + table_name + "  group by  CLN_NOME,CLN_CODIGO "
                , null);
        List<itemRecDTO> lista = new ArrayList<itemRecDTO>();
        itemRecDTO objDTO;
        while (cursor.moveToNext()) {
            objDTO = new itemRecDTO();
            objDTO.setCLN_NOME(cursor.getString(0));
            objDTO.setCLN_CODIGO(cursor.getInt(1));
            lista.add(objDTO);
        }
        cursor.close();
        return lista;
    }

}
