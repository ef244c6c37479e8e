/*
 * Defines the app's local SQLite database "pack.db" as an Android SQLiteOpenHelper, with tables
 * for customers, orders and their items, products, discount tiers, stock, sellers, complements,
 * payment types, last purchases, received orders and one settings row. DAOs such as descontosDAO
 * build a db from their Context and call getWritableDatabase, and only the first open of a missing
 * file runs onCreate. onCreate sends one execSQL per table, each guarded by IF NOT EXISTS, then
 * seeds TAB_CONFIG. Column order matters, because descontosDAO reads cursor fields by position.
 */
package com.dorlanix.pack.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * SQLiteOpenHelper opens the file lazily: constructing db reads nothing, and onCreate or onUpgrade
 * run only inside the first getWritableDatabase or getReadableDatabase call on the instance.
 */
public class db extends SQLiteOpenHelper {
    /**
     * Kept in the database file as its user version. onCreate runs only for a file that does not
     * exist yet, so a schema change made in onCreate reaches an installed copy only after this
     * number is raised and onUpgrade performs the step.
     */
    private static int versionDB = 1;
    private static String dbName = "pack.db";
    /**
     * Static, so each construction overwrites it with the path that Context.getDatabasePath
     * resolves for "pack.db" in the app's databases directory.
     */
    private static File DATABASE_FILE;
    private Context ctx;

    /**
     * A null CursorFactory selects the default cursors. Name and version come from the static
     * fields above.
     */
    public db(Context context) {
        super(context, dbName, null, versionDB);
        this.ctx = context;
        DATABASE_FILE = ctx.getDatabasePath(dbName);
    }

    /**
     * SQLiteOpenHelper calls this once, inside its own transaction, when pack.db does not exist.
     * If any statement throws, the transaction is rolled back, no version is stored, and the next
     * open runs onCreate again from the start.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder strSQLClientes = new StringBuilder();
        strSQLClientes.append("CREATE  TABLE IF NOT EXISTS TAB_CLIENTE( ");
        // INTEGER PRIMARY KEY makes _ID an alias of the rowid. Without AUTOINCREMENT, an insert
        // that leaves _ID out gets one more than the current largest _ID, so the id of a deleted
        // top row can be handed out again.
        strSQLClientes.append("_ID INTEGER PRIMARY KEY , ");//1
        // CHAR(n) gives TEXT affinity in SQLite, and the length is not enforced, so a 70-character
        // name is stored whole.
        strSQLClientes.append("CLN_NOME CHAR(60), ");//2
        strSQLClientes.append("CLN_CNPJ CHAR(20), ");//3
        strSQLClientes.append("CLN_FONE CHAR(20) , ");//4
        strSQLClientes.append("CLN_FANTASIA CHAR(60) , "); //5
        strSQLClientes.append("CLN_CIDADE CHAR(30) , "); //6
        strSQLClientes.append("CLN_ENDERECO CHAR(60) , ");//7
        strSQLClientes.append("CLN_UF CHAR(5), ");//8
        strSQLClientes.append("CLN_STATUS CHAR(5), "); //9
        strSQLClientes.append("CLN_TPPAG char(20),  ");//10
        strSQLClientes.append("CLN_CEP char(20), ");   //11
        strSQLClientes.append("CLN_BAIRRO char(50), "); //12
        strSQLClientes.append("CLN_EMAIL char(100),  ");//13
        strSQLClientes.append("CLN_IE char(20), "); //14
        strSQLClientes.append("CLN_OBS char(200) , ");  //15
        // FLOAT gives REAL affinity, so an integer written here is stored as a real and read back
        // as, for example, 10.0 rather than 10.
        strSQLClientes.append("CLN_DESCONTO FLOAT , ");  //16
        strSQLClientes.append("CLN_POSSUI_LIMITE char(1) , ");  //17
        strSQLClientes.append("CLN_LIMITECREDITO FLOAT , ");//18
        // DATE is not a SQLite type. The name gives NUMERIC affinity, so a text date that does not
        // look like a number stays text, and comparisons and ORDER BY on it follow string order.
        strSQLClientes.append("CLN_DATA_LIM DATE , ");  //19
        strSQLClientes.append("CLN_ORDEMROTA INT, "); //20
        strSQLClientes.append("CLN_ROTA char(60), ");
        strSQLClientes.append("CLN_MINIMO FLOAT, ");
        strSQLClientes.append("TP_NIVEL INTEGER,");
        strSQLClientes.append("PEND FLOAT, ");
        strSQLClientes.append("CLN_DIASNCOMPRA INTEGER, ");
        strSQLClientes.append("PENDOBS CHAR(500), ");
        strSQLClientes.append("EQUIPOBS CHAR(500) ,");
        strSQLClientes.append("BONIFOBS CHAR(500) , ");
        strSQLClientes.append("BONIF FLOAT , ");
        strSQLClientes.append("VENDASOBS CHAR(500) , ");
        strSQLClientes.append("VENDAS FLOAT , ");
        strSQLClientes.append("NPEND FLOAT, ");
        strSQLClientes.append("TROCAS FLOAT, ");
        strSQLClientes.append("VENDASANT FLOAT, ");
        strSQLClientes.append("BONIFANT FLOAT, ");
        strSQLClientes.append("TROCASANT FLOAT); ");

        strSQLClientes.append("CREATE INDEX _CLN_CNPJ ON TAB_CLIENTE (CLN_CNPJ); ");
        strSQLClientes.append("CREATE INDEX _CLN_NOME ON TAB_CLIENTE (CLN_NOME); ");
        db.execSQL(strSQLClientes.toString());

        StringBuilder strSQLItems = new StringBuilder();
        strSQLItems.append("CREATE  TABLE IF NOT EXISTS TAB_ITEM(");
        // AUTOINCREMENT also aliases the rowid but never reuses a value, even after the row with
        // the largest _ID is deleted. SQLite records the highest value handed out in
        // sqlite_sequence.
        strSQLItems.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        strSQLItems.append("PED_CODIGO INT, ");
        strSQLItems.append("PRD_CODIGO INT, ");
        strSQLItems.append("CPL_CODIGO INT, ");
        strSQLItems.append("COR_CODIGO INT, ");
        strSQLItems.append("ITP_QTDE FLOAT, ");
        strSQLItems.append("ITP_VLRUNIT FLOAT ,");
        strSQLItems.append("ITP_OBS CHAR(200),");
        strSQLItems.append("ITP_TIPO CHAR(10) );");
        strSQLItems.append("CREATE INDEX [_PED_CODIGO] ON [TAB_ITEM] ([PED_CODIGO]); ");
        db.execSQL(strSQLItems.toString());

        // The first eight columns match TAB_ITEM in name and order, but there is no ITP_TIPO, so a
        // positional copy between the two tables covers only those eight.
        StringBuilder strSQLItems10 = new StringBuilder();
        strSQLItems10.append("CREATE  TABLE IF NOT EXISTS TAB_ITEM10(");
        strSQLItems10.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        strSQLItems10.append("PED_CODIGO INT, ");
        strSQLItems10.append("PRD_CODIGO INT, ");
        strSQLItems10.append("CPL_CODIGO INT, ");
        strSQLItems10.append("COR_CODIGO INT, ");
        strSQLItems10.append("ITP_QTDE FLOAT, ");
        strSQLItems10.append("ITP_VLRUNIT FLOAT, ");//7
        strSQLItems10.append("ITP_OBS CHAR(200) );");
        db.execSQL(strSQLItems10.toString());

        // Positions follow the trailing numbers, with _ID at 1. TAB_PEDIDOREC below repeats
        // columns 1 to 13 in the same order but has no TPPAG or PED_PREV, and its _ID has no
        // AUTOINCREMENT.
        StringBuilder strSQLPedidos = new StringBuilder();
        strSQLPedidos.append("CREATE  TABLE IF NOT EXISTS TAB_PEDIDO(");
        strSQLPedidos.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        strSQLPedidos.append("PED_VENDEDOR INT, ");
        strSQLPedidos.append("PED_TOTAL FLOAT, ");
        strSQLPedidos.append("PGT_CODIGO INT, ");
        strSQLPedidos.append("PED_STATUS CHAR(10),");
        strSQLPedidos.append("CLN_CODIGO INT,");
        strSQLPedidos.append("PED_DATA DATE ,");  //7
        strSQLPedidos.append("PED_OBS CHAR(200) ,");
        strSQLPedidos.append("PED_HORA CHAR(5) ,");  //9
        strSQLPedidos.append("PED_LAT FLOAT ,"); //10
        strSQLPedidos.append("PED_LONG FLOAT,"); //11
        strSQLPedidos.append("PED_GORDURA FLOAT, "); //12
        strSQLPedidos.append("TPDESC CHAR(1) , ");//13
        strSQLPedidos.append("TPPAG INT , ");//14
        strSQLPedidos.append("PED_PREV DATE ); ");//15
        strSQLPedidos.append("CREATE INDEX [_PED_VENDEDOR] ON [TAB_PEDIDO] ([PED_VENDEDOR]); ");
        db.execSQL(strSQLPedidos.toString());

        // descontosDAO reads this table by position: getById maps indexes 0 to 3 to _ID,
        // DESC_PRD_CODIGO, DESC_PERC and DESC_QTDE, and getByProd takes index 2 as the percentage.
        // Inserting a column or changing the order here shifts what both methods read.
        StringBuilder strSQLDescontos = new StringBuilder();
        strSQLDescontos.append("CREATE  TABLE IF NOT EXISTS TAB_DESCONTOS(");
        // _ID is the rowid alias and descontosDAO.insert sets it itself, so a repeated _ID is
        // rejected and that insert returns false.
        strSQLDescontos.append("_ID INTEGER PRIMARY KEY,");
        strSQLDescontos.append("DESC_PRD_CODIGO INT, ");//2
        strSQLDescontos.append("DESC_PERC FLOAT, ");//3
        // Nothing makes DESC_PRD_CODIGO unique, so a product can have one row per quantity tier.
        // getByProd picks the row with the largest DESC_QTDE that does not exceed the ordered
        // quantity.
        strSQLDescontos.append("DESC_QTDE FLOAT ) ; ");//4
        strSQLDescontos.append("CREATE INDEX [_PRD_CODIGODESC] ON [TAB_DESCONTOS] ([PRD_CODIGO]); ");
        db.execSQL(strSQLDescontos.toString());

        StringBuilder strSQLProdutos = new StringBuilder();
        strSQLProdutos.append("CREATE  TABLE IF NOT EXISTS TAB_PRODUTO(");
        // _ID is not a key: a load's products (PRD_GRPCOD = the load) keep the catalogue's codes
        // (PRD_GRPCOD 0), so the same _ID stands once per group.
        strSQLProdutos.append("_ID INTEGER ,");//1
        strSQLProdutos.append("PRD_EAN13 CHAR(13), ");//2
        strSQLProdutos.append("PRD_REFERENCIA CHAR(15), ");  //3
        strSQLProdutos.append("PRD_NOME CHAR(60), "); //4
        // PRD_ESTOQUE holds one INT count per product row, while TAB_ESTOQUE below holds float
        // quantities per PRD_CODIGO, COR_CODIGO and CPL_CODIGO combination.
        strSQLProdutos.append("PRD_ESTOQUE INT, "); //5
        strSQLProdutos.append("PRD_PRECO FLOAT, ");//6
        strSQLProdutos.append("PRD_DESC FLOAT , ");//7
        strSQLProdutos.append("PRD_RESERVA INT , ");//8
        strSQLProdutos.append("PRD_ORDEMSUB INT , ");//9
        strSQLProdutos.append("PRD_SUBGRUPO char(60), ");//10
        strSQLProdutos.append("PRD_PROMO FLOAT, "); //11
        strSQLProdutos.append("PRD_GRUPO char(60), "); //12
        strSQLProdutos.append("PRD_GRPCOD INT);");//13
        strSQLProdutos.append("CREATE INDEX [_PRD_NOME] ON [TAB_PRODUTO] ([PRD_NOME]); ");
        db.execSQL(strSQLProdutos.toString());

        StringBuilder strSQLVendedor = new StringBuilder();
        strSQLVendedor.append("CREATE  TABLE IF NOT EXISTS TAB_VENDEDOR(");
        strSQLVendedor.append("_ID INTEGER PRIMARY KEY ,");
        strSQLVendedor.append("VND_NOME CHAR(50) ,");
        strSQLVendedor.append("GORDURA FLOAT, ");
        strSQLVendedor.append("DT_GORDURA DATE, ");
        strSQLVendedor.append("VND_MINIMO FLOAT, ");
        strSQLVendedor.append("ACERTOEXTRA integer, ");
        strSQLVendedor.append("DISTRIBEXTRA integer )  ;");
        strSQLVendedor.append("CREATE INDEX [_VND_NOME] ON [TAB_VENDEDOR] ([VND_NOME]); ");
        db.execSQL(strSQLVendedor.toString());

        // The table is empty when created, so the INSERT below gives its row _ID 1 under
        // AUTOINCREMENT.
        StringBuilder strSQLConfig = new StringBuilder();
        strSQLConfig.append("CREATE  TABLE IF NOT EXISTS TAB_CONFIG( ");
        strSQLConfig.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT, ");//1
        strSQLConfig.append("VND_CODIGO INTEGER , ");//2
        strSQLConfig.append("IP CHAR(100), "); //3
        strSQLConfig.append("CONC integer , ");//4
        strSQLConfig.append(" VISITA integer ,");//5
        strSQLConfig.append(" SENHA char(20)  , ");//6
        strSQLConfig.append(" PESQUISA char(1) , ");//7
        strSQLConfig.append(" TPDESC char(1) , ");//8
        strSQLConfig.append(" COR integer, "); //9
        strSQLConfig.append(" DESCTOT integer, ");//10
        strSQLConfig.append(" DESAPARECE integer, ");//11
        strSQLConfig.append(" CPAG integer,  "); //12
        strSQLConfig.append(" BLOQ integer, ");
        strSQLConfig.append(" PREV integer, ");
        strSQLConfig.append(" RUBRICA integer, ");
        strSQLConfig.append(" LISTAPEND integer, ");
        strSQLConfig.append(" SINCRONIA integer, ");
        strSQLConfig.append(" IMPRE char(50) );  ");
        db.execSQL(strSQLConfig.toString());

        // The value list pairs one to one with the 17 named columns, so adding a TAB_CONFIG column
        // means extending both lists or accepting NULL for the new column. DESCTOT starts at 1 and
        // the other integer flags at 0. SQLite matches table names without regard to case, so
        // TAB_config resolves to TAB_CONFIG. The row exists only in files that onCreate built.
        db.execSQL("INSERT INTO TAB_config(VND_CODIGO, IP, CONC, VISITA, SENHA, PESQUISA, TPDESC, COR, DESCTOT, DESAPARECE, CPAG, BLOQ,PREV, RUBRICA, LISTAPEND, SINCRONIA , IMPRE) VALUES(-1, 'sync.example:8080/pack', 0, 0, 'PASSWORD_PLACEHOLDER', 'C', 'V', 0,1,0,0,0,0,0,0,0,'' );");

        // There is no _ID column, so rows carry only SQLite's hidden rowid. Here PED_VENDEDOR and
        // CLIENTE are text columns, unlike the INT codes PED_VENDEDOR and CLN_CODIGO in
        // TAB_PEDIDO.
        StringBuilder strSQLPedido10 = new StringBuilder();
        strSQLPedido10.append("CREATE  TABLE IF NOT EXISTS TAB_PEDIDO10(");
        strSQLPedido10.append("PEDIDO CHAR(20) ,");//1
        strSQLPedido10.append("PED_VENDEDOR char(200), "); //2
        strSQLPedido10.append("PED_TOTAL FLOAT, ");//3
        strSQLPedido10.append("PED_STATUS CHAR(10),");//4
        strSQLPedido10.append("CLIENTE char(200),"); //5
        strSQLPedido10.append("PED_DATA DATE ,"); //6
        strSQLPedido10.append("PED_OBS CHAR(200), "); //7
        strSQLPedido10.append("PED_GORDURA FLOAT, ");//8
        strSQLPedido10.append("TPDESC CHAR(1) ); "); //9
        db.execSQL(strSQLPedido10.toString());

        StringBuilder strSQLComplemento = new StringBuilder();
        strSQLComplemento.append("CREATE  TABLE IF NOT EXISTS TAB_COMPLEMENTO(");
        strSQLComplemento.append("_ID INTEGER PRIMARY KEY,");
        strSQLComplemento.append("CPL_COMPLEMENTO CHAR(20), ");   //2
        strSQLComplemento.append("CPL_GRADE CHAR(1), ");   //3
        strSQLComplemento.append("CPL_SEQ integer, ");   //4
        strSQLComplemento.append("CPL_SITUACAO CHAR(1));");  //5
        strSQLComplemento.append("CREATE INDEX [_CPL_COMPLEMENTO] ON [TAB_COMPLEMENTO] ([CPL_COMPLEMENTO]); ");
        db.execSQL(strSQLComplemento.toString());

        StringBuilder strSQLCor = new StringBuilder();
        strSQLCor.append("CREATE  TABLE IF NOT EXISTS TAB_COR(");
        strSQLCor.append("_ID INTEGER PRIMARY KEY,");
        strSQLCor.append("COR_DESCRICAO CHAR(100), ");//2
        strSQLCor.append("COR_ABREVIATURA CHAR(8), ");//3
        strSQLCor.append("COR_SITUACAO CHAR(1));");//4
        strSQLCor.append("CREATE INDEX [_COR_DESCRICAO] ON [TAB_COR] ([COR_DESCRICAO]); ");
        strSQLCor.append("CREATE INDEX [_COR_ABREVIATURA] ON [TAB_COR] ([COR_ABREVIATURA]); ");
        db.execSQL(strSQLCor.toString());

        // _ID is a plain INTEGER column, not a key, so duplicate and NULL values are accepted and
        // SQLite keeps its own hidden rowid. TAB_TIPOPAG and TAB_UCOMPRA below work the same way.
        StringBuilder strSQLEstoque = new StringBuilder();
        strSQLEstoque.append("CREATE  TABLE IF NOT EXISTS TAB_ESTOQUE(");
        strSQLEstoque.append("_ID INTEGER,");
        strSQLEstoque.append("PRD_CODIGO integer, "); //2
        strSQLEstoque.append("COR_CODIGO integer, ");//3
        strSQLEstoque.append("CPL_CODIGO integer, ");//4
        strSQLEstoque.append("EST_QTDE float);");//5
        strSQLEstoque.append("CREATE INDEX [_PRD_CODIGO] ON [TAB_ESTOQUE] ([PRD_CODIGO]); ");
        db.execSQL(strSQLEstoque.toString());

        StringBuilder strSQLtipopag = new StringBuilder();
        strSQLtipopag.append("CREATE  TABLE IF NOT EXISTS TAB_TIPOPAG(");
        strSQLtipopag.append("_ID INTEGER,");
        strSQLtipopag.append("TP_NOME CHAR(40), "); //2
        strSQLtipopag.append("TP_NIVEL integer);");//3
        db.execSQL(strSQLtipopag.toString());

        StringBuilder strSQLucompra = new StringBuilder();
        strSQLucompra.append("CREATE  TABLE IF NOT EXISTS TAB_UCOMPRA(");
        strSQLucompra.append("_ID INTEGER,");
        strSQLucompra.append("PRD_CODIGO integer, "); //2
        strSQLucompra.append("CLN_CODIGO integer, ");//3
        strSQLucompra.append("ULT_QTDE float, ");
        strSQLucompra.append("ULT_DATA DATE, ");
        strSQLucompra.append("ULT_VALOR float);");
        db.execSQL(strSQLucompra.toString());
        strSQLucompra.append("CREATE INDEX [_UPRD_CODIGO] ON [TAB_UCOMPRA] ([PRD_CODIGO]); ");

        // Item rows also carry PRD_NOME, PRD_EAN13, PRD_REFERENCIA and CLN_NOME beside the codes,
        // so those texts can be read from this table without a join with TAB_PRODUTO or
        // TAB_CLIENTE.
        StringBuilder strSQLItemsRec = new StringBuilder();
        strSQLItemsRec.append("CREATE  TABLE IF NOT EXISTS TAB_ITEMREC(");
        strSQLItemsRec.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT,");//1
        strSQLItemsRec.append("PED_CODIGO INT, ");//2
        strSQLItemsRec.append("PRD_CODIGO INT, ");//3
        strSQLItemsRec.append("ITP_QTDETOT FLOAT, ");//4
        strSQLItemsRec.append("ITP_QTDE FLOAT, ");//5
        strSQLItemsRec.append("ITP_VLRUNIT FLOAT ,");//6
        strSQLItemsRec.append("ITP_ULTDATA DATE ,");//7
        strSQLItemsRec.append("CLN_CODIGO FLOAT, ");//8
        strSQLItemsRec.append("PRD_NOME CHAR(200), ");//9
        strSQLItemsRec.append("PRD_EAN13 CHAR(20), ");//10
        strSQLItemsRec.append("ITP_OBS CHAR(200),  ");//11
        strSQLItemsRec.append("ITP_PERCCOMISSAO FLOAT, ");//12
        strSQLItemsRec.append("CLN_NOME CHAR(200) , ");//13
        strSQLItemsRec.append("PRD_REFERENCIA CHAR(15), ");  //14
        strSQLItemsRec.append("PRD_ATUCOMISS CHAR(1) ) ; ");  //15
        strSQLItemsRec.append("CREATE INDEX [_PED_CODIGOREC] ON [TAB_ITEMREC] ([PED_CODIGO]); ");
        db.execSQL(strSQLItemsRec.toString());

        // _ID aliases the rowid without AUTOINCREMENT, so an insert may supply it explicitly, and
        // a repeated value fails as a primary key conflict.
        StringBuilder strSQLPedidosRec = new StringBuilder();
        strSQLPedidosRec.append("CREATE  TABLE IF NOT EXISTS TAB_PEDIDOREC(");
        strSQLPedidosRec.append("_ID INTEGER PRIMARY KEY ,");//1
        strSQLPedidosRec.append("PED_VENDEDOR INT, ");//2
        strSQLPedidosRec.append("PED_TOTAL FLOAT, ");//3
        strSQLPedidosRec.append("PGT_CODIGO INT, ");//4
        strSQLPedidosRec.append("PED_STATUS CHAR(10),");//5
        strSQLPedidosRec.append("CLN_CODIGO INT,");//6
        strSQLPedidosRec.append("PED_DATA DATE ,");  //7
        strSQLPedidosRec.append("PED_OBS CHAR(200) ,");//8
        strSQLPedidosRec.append("PED_HORA CHAR(5) ,");//9
        strSQLPedidosRec.append("PED_LAT FLOAT ,"); //10
        strSQLPedidosRec.append("PED_LONG FLOAT,"); //11
        strSQLPedidosRec.append("PED_GORDURA FLOAT, "); //12
        strSQLPedidosRec.append("TPDESC CHAR(1) ); "); //13
        strSQLPedidosRec.append("CREATE INDEX [_PED_VENDEDORREC] ON [TAB_PEDIDOREC] ([PED_VENDEDOR]); ");
        db.execSQL(strSQLPedidosRec.toString());
    }

    /**
     * SQLiteOpenHelper calls this instead of onCreate when an existing file stores a lower version
     * than versionDB, and it writes the new version into the file once the method returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int versao_antiga, int versao_nova) {
    }



}
