/*
 * Reads and writes order rows in the SQLite table TAB_PEDIDO10 through one SQLiteDatabase handle
 * kept in a field. Every public operation calls reopen first, so each call closes the previous
 * handle and works on a newly opened writable connection. Reads map cursor columns by position, so
 * they rely on the table's columns following the same order that insert writes them in.
 */
package com.dorlanix.pack.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlanix.pack.DTO.Pedido10DTO;

import java.util.ArrayList;
import java.util.List;

public class pedido10DAO {
	private SQLiteDatabase db;
	private Context ctx;
	private String table_name = "TAB_PEDIDO10";
	
	public pedido10DAO (Context ctx){
		this.ctx = ctx;
		db helper = new db(this.ctx);
		this.db = helper.getWritableDatabase();
	}
	
	/**
	 * The old handle is closed before it is replaced, so a cursor from an earlier call stops
	 * working; each method here closes its cursor before returning.
	 */
	public void reopen (){
		db.close();
		db helper = new db(this.ctx);
		this.db = helper.getWritableDatabase();
	}
	
	public boolean insert(Pedido10DTO dto){
		this.reopen();
		ContentValues ctv = new ContentValues();
		ctv.put("PEDIDO", dto.getPEDIDO());
		ctv.put("PED_VENDEDOR", dto.getPED_VENDEDOR());
		ctv.put("PED_TOTAL", dto.getPED_TOTAL());
		ctv.put("PED_STATUS", dto.getPED_STATUS());
		ctv.put("CLIENTE", dto.getCLIENTE());
		ctv.put("PED_DATA", dto.getPED_DATA());
		ctv.put("PED_OBS", dto.getPED_OBS());
		ctv.put("PED_GORDURA", dto.getPED_GORDURA());
		ctv.put("TPDESC", dto.getTPDESC());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so true means a row was
		// written.
		return (this.db.insert(table_name, null, ctv) > 0);
	}
	
	
	
	/**
	 * ID is not read; the result is the sum of PED_TOTAL over the whole table, carried in the
	 * PED_TOTAL of a new DTO.
	 */
	public Pedido10DTO getTot(int ID){
		this.reopen();
		Cursor c = this.db.rawQuery("SELECT sum(PED_TOTAL) FROM " + table_name, null);
		Pedido10DTO dto = null;
		if(c.moveToFirst()){
			dto = new Pedido10DTO();
			dto.setPED_TOTAL(c.getFloat(0));
		}
		c.close();
		return dto;
		
		
	}
	
	
	public void updateenviar(String pedido,String x){
		this.reopen();
		// Both sides are trimmed, so a stored ' 12 ' matches a pedido of '12'.
		String strSQL = "UPDATE TAB_PEDIDO10 SET TPDESC = ? WHERE trim(PEDIDO) = ?";
		db.execSQL(strSQL, new Object[]{x, pedido.toString().trim()});
	}
	
	public boolean deleteALL( Pedido10DTO dto){
		this.reopen();
		// dto is not read; the result is true only when at least one row was deleted.
		return (this.db.delete(table_name, " PEDIDO >=?", new String[]{""}) > 0);
	}
	
	public boolean updateENV(Pedido10DTO dto,int ped){
		this.reopen();
		ContentValues ctv = new ContentValues();
		ctv.put("PED_STATUS", dto.getPED_STATUS());
		// Only PED_STATUS is written, and ped is not read; the row is found by comparing the
		// trimmed stored PEDIDO with the DTO's PEDIDO.
		return (this.db.update(table_name, ctv, " trim(PEDIDO)=?", new String[] { String.valueOf(dto.getPEDIDO())}) > 0);
	}
	
	
	
	public List<Pedido10DTO> getAll(){
		this.reopen();
		// Rows with status 'E' are skipped, and the integer cast sorts order numbers numerically,
		// so 9 comes before 10.
		Cursor c = this.db.rawQuery("SELECT * FROM " + table_name + " where ( PED_STATUS is null or PED_STATUS <> 'E')  order by cast(pedido as integer) ", null);
		List<Pedido10DTO> lista = new ArrayList<Pedido10DTO>();
		while(c.moveToNext()){
			Pedido10DTO dto = new Pedido10DTO();
			dto.setPEDIDO(c.getString(0));
			dto.setPED_VENDEDOR(c.getString(1));
			dto.setPED_TOTAL(c.getFloat(2));
			dto.setPED_STATUS(c.getString(3));
			dto.setPED_DATA(c.getString(5));
			dto.setCLIENTE(c.getString(4));
			dto.setPED_OBS(c.getString(6));
			dto.setPED_GORDURA(c.getFloat(7));
			dto.setTPDESC(c.getString(8));
			lista.add(dto);	
		}
		c.close();
		return lista;
	}
		
	
	public List<Pedido10DTO> getAll12(){
		this.reopen();
		// Fills only PEDIDO, PED_VENDEDOR, PED_TOTAL and CLIENTE, and sorts without the integer
		// cast used in getAll.
		Cursor c = this.db.rawQuery("SELECT * FROM " + table_name + "  order by pedido", null);
		List<Pedido10DTO> lista = new ArrayList<Pedido10DTO>();
		while(c.moveToNext()){
			Pedido10DTO dto = new Pedido10DTO();
			dto.setPEDIDO(c.getString(0));
			dto.setPED_VENDEDOR(c.getString(1));
			dto.setPED_TOTAL(c.getFloat(2));
			dto.setCLIENTE(c.getString(4));
			lista.add(dto);	
		}
		c.close();
		return lista;
	}
	
	
	
	public List<Pedido10DTO> getAll3(){
		// VLRDIG and QTDDIG sum the tab_item rows whose PED_CODIGO is the _ID of a tab_pedido row
		// whose pgt_codigo equals this PEDIDO as an integer, and they default to 0; QTDPED comes
		// from tab_item10 and has no default.
		this.reopen();
		// Columns: VLRDIG, QTDDIG, QTDPED, then the columns of TAB_PEDIDO10
		Cursor c = this.db.rawQuery("SELECT  coalesce(( select sum(ITP_QTDE*ITP_VLRUNIT) from tab_item where PED_CODIGO in (select _ID from tab_pedido where pgt_codigo=cast(a.PEDIDO as INTEGER) ) ) ,0)  VLRDIG, "+
									"coalesce(( select sum(ITP_QTDE) from tab_item where PED_CODIGO in (select _ID from tab_pedido where pgt_codigo=cast(a.PEDIDO as INTEGER) ) ) ,0) QTDDIG, "+
									"( select sum(ITP_QTDE) from tab_item10 where PED_CODIGO =cast(a.PEDIDO as INTEGER)  ) QTDPED, "+
									"a.* FROM "+table_name+" a where (PED_STATUS is null or PED_STATUS <> 'E') order by pedido", null);


		List<Pedido10DTO> lista = new ArrayList<Pedido10DTO>();
		while(c.moveToNext()){
			
			Pedido10DTO dto = new Pedido10DTO();
			// The three computed columns shift the table's columns to start at index 3 (PEDIDO),
			// so TPDESC is at 11; the DTO fields act as display slots, with PED_GORDURA holding
			// QTDPED and PED_OBS holding QTDDIG.
			dto.setPED_GORDURA(c.getFloat(2));
			dto.setPED_OBS(c.getString(1));
			dto.setPEDIDO(c.getString(3));
			dto.setPED_VENDEDOR(c.getString(4));
			dto.setPED_TOTAL(c.getFloat(5));
			// CLIENTE carries VLRDIG as text 8 characters wide with two decimals in the default
			// locale, so 12.5 becomes '   12.50'.
			dto.setCLIENTE( String.format("%8.2f", c.getFloat(0)));
			dto.setPED_DATA     ("De: " + c.getString(8));
			dto.setTPDESC(c.getString(11));
			lista.add(dto);	
		}
		c.close();
		return lista;
	}


	

}
