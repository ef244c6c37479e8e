/*
 * Robolectric tests that walk the distribution flow: MainActivity to FrmVenda, FrmItens, the
 * product and client lists, FrmCliente and FrmEncerramento, mostly after a sync against the
 * backend. Private helpers open each screen from the intent the previous one started, type into
 * fields, fire long presses and press dialog buttons, so each test reads like a user session.
 * Results are checked through the DAOs, list adapters, toasts and the JSON batches the backend
 * received. A few tests use no screen and call itemDTO, FrmVenda static helpers or the discount
 * and payment-type DAOs directly.
 */
package com.dorlanix.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlanix.pack.DAO.TipopagDAO;
import com.dorlanix.pack.DAO.clientesDAO;
import com.dorlanix.pack.DAO.descontosDAO;
import com.dorlanix.pack.DAO.pedidosDAO;
import com.dorlanix.pack.DAO.vendedorDAO;
import com.dorlanix.pack.DTO.Pedido10DTO;
import com.dorlanix.pack.DTO.PedidoDTO;
import com.dorlanix.pack.DTO.TipopagDTO;
import com.dorlanix.pack.DTO.clienteDTO;
import com.dorlanix.pack.DTO.descontosDTO;
import com.dorlanix.pack.DTO.itemDTO;
import com.dorlanix.pack.DTO.vendedorDTO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistributionTest extends Stands {

    @Before
    public void pointConfigAtBackend() {
        // Points the configuration at the backend for seller 7 but does not sync; tests that need
        // loads call Stands.sync themselves.
        Stands.configure(backend.address(), 7);
    }

    private FrmVenda openVenda() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The floating button starts FrmVenda, which is built from that started intent.
        main.findViewById(R.id.fab).performClick();
        return Robolectric.buildActivity(FrmVenda.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // peek leaves the intent queued, so a test can later take it with getNextStartedActivity
        // and deliver a result back through receiveResult.
        Intent it = shadowOf(from).peekNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly with a null view; the listeners under test use only the
        // parent and the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs work posted by the click before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Saves an order for client 1001 on the first load and returns FrmItens opened for it. */
    private FrmItens newOrder(FrmVenda venda) {
        // Code 1001 is looked up first so that InserirVendaClick has a client and opens FrmItens.
        type(venda, R.id.frmVenda_edtCodCliente, "1001");
        venda.PesqClienteClick(null);
        assertEquals("ANA SACOLEIRA", text(venda, R.id.frmVenda_edtNomeCliente));
        venda.InserirVendaClick(null);
        return next(venda, FrmItens.class);
    }

    private static void addItem(FrmItens itens, String code, String qtde) {
        type(itens, R.id.frmItens_edtCodProduto, code);
        type(itens, R.id.frmItens_edtQtde, qtde);
        itens.InserirItemClick(null);
    }

    @Test
    public void orderIsSavedFilledClosedAndSent() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmVenda venda = openVenda();
        Spinner loads = venda.findViewById(R.id.cbxPedido);
        // The sync delivered two loads, and the first one, 501, is selected.
        assertEquals(2, loads.getAdapter().getCount());
        assertEquals("501", ((Pedido10DTO) loads.getSelectedItem()).getPEDIDO());

        FrmItens itens = newOrder(venda);
        Intent it = itens.getIntent();
        // The order number reaches FrmItens padded to eight characters, which is why FrmItens
        // trims it.
        assertEquals("       1", it.getStringExtra("PEDIDO"));
        assertEquals("501", it.getStringExtra("PEDIDOMAE"));
        assertEquals("VENDA", it.getStringExtra("TIPO"));

        addItem(itens, "7890000000010", "2");
        addItem(itens, "7890000000011", "1");
        ListView lines = itens.findViewById(R.id.frmItens_lstItens);
        assertEquals(2, lines.getAdapter().getCount());
        // The second line is 2 x BLUSA RENDA at 39.90, in the item's toString layout.
        assertTrue(lines.getAdapter().getItem(1).toString().contains("BLUSA RENDA\r\nQtde:   2.00|VUni:  39.90"));
        // 169.70 = 2 x 39.90 + 1 x 89.90 for the other line.
        assertEquals(169.70, new pedidosDAO(Stands.ctx()).getById(1).getPED_TOTAL(), 0.01);

        // removing a line takes its value off the total
        longPress(lines, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, lines.getAdapter().getCount());
        // Removing the 89.90 line leaves 169.70 - 89.90 = 79.80.
        assertEquals(79.80, new pedidosDAO(Stands.ctx()).getById(1).getPED_TOTAL(), 0.01);

        // Delivering a cancelled result back to FrmVenda makes it refresh its distributed total.
        shadowOf(venda).receiveResult(shadowOf(venda).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Total Distribuido:      79.80", venda.getTitle().toString());
        ListView orders = venda.findViewById(R.id.frmVenda_lstPedido);
        assertTrue(orders.getAdapter().getItem(0).toString().contains("ABERTO - Ped.: 501"));

        longPress(orders, 0);
        // The first long press closes the order (status R); a second long press on the same row
        // then offers to reopen or send.
        press(AlertDialog.BUTTON_POSITIVE); // ENCERRAR
        assertEquals("R", new pedidosDAO(Stands.ctx()).getById(1).getPED_STATUS());
        longPress(orders, 0);
        assertEquals("Reabrir ou Enviar  Distribui\u00e7\u00e3o?", dialog());
        press(AlertDialog.BUTTON_POSITIVE); // Enviar

        assertEquals("PEDIDO ENVIADO!", ShadowToast.getTextOfLatestToast());
        assertEquals("E", new pedidosDAO(Stands.ctx()).getById(1).getPED_STATUS());
        // A sent order (status E) drops out of the list.
        assertEquals(0, orders.getAdapter().getCount());
        JSONObject line = backend.batches.get(0).getJSONArray("retornos").getJSONObject(0);
        assertEquals("501", line.getString("PEDIDO"));
        assertEquals("1001", line.getString("CLN_CODIGO"));
        // The batch carries the load, client and quantity of the remaining line, as text.
        assertEquals("2", line.getString("QTDE"));
    }

    @Test
    public void itemsRefuseUnknownProductsAndMissingQuantities() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmItens itens = newOrder(openVenda());
        ListView lines = itens.findViewById(R.id.frmItens_lstItens);

        // Empty and zero quantities are refused before any lookup.
        addItem(itens, "7890000000010", "");
        assertEquals("Digite a Quantidade!", ShadowToast.getTextOfLatestToast());
        addItem(itens, "7890000000010", "0");
        assertEquals("Digite a Quantidade!", ShadowToast.getTextOfLatestToast());
        addItem(itens, "999", "1");
        assertEquals("Produto nao encontrado!", ShadowToast.getTextOfLatestToast());
        // in the catalogue but not in the load: only a vendor with DISTRIBEXTRA may take it
        addItem(itens, "7890000000013", "1");
        assertEquals("Produto nao encontrado!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lines.getAdapter().getCount());

        vendedorDTO v = new vendedorDAO(Stands.ctx()).getById(7);
        v.setDISTRIBEXTRA(1);
        new vendedorDAO(Stands.ctx()).update(v);
        // The screen is built again so onCreate reads the updated DISTRIBEXTRA flag; the running
        // instance keeps the old value.
        itens = Robolectric.buildActivity(FrmItens.class, itens.getIntent()).setup().get();
        addItem(itens, "7890000000013", "1");
        // The catalogue product is accepted and priced at 129.90.
        assertEquals(129.90, new pedidosDAO(Stands.ctx()).getById(1).getPED_TOTAL(), 0.01);
    }

    @Test
    public void productSearchReturnsTheCodeToTheItemsScreen() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmItens itens = newOrder(openVenda());
        type(itens, R.id.frmItens_edtCodProduto, "SAIA");
        itens.PesqProdutoClick(null);
        Lista_Produtos lista = next(itens, Lista_Produtos.class);
        ListView list = lista.getListView();
        // Typing "SAIA" as the name filter leaves one product.
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);

        assertTrue(lista.isFinishing());
        shadowOf(itens).receiveResult(shadowOf(itens).getNextStartedActivity(), shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        // The list returns the product's EAN, which lands in the code field of FrmItens.
        assertEquals("7890000000012", text(itens, R.id.frmItens_edtCodProduto));
    }

    @Test
    public void clientsAreFoundByCodeByListOrCreated() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmVenda venda = openVenda();

        // With no client chosen, creating an order shows a dialog instead of opening FrmItens.
        venda.InserirVendaClick(null);
        assertEquals("Escolha o Cliente!", dialog());
        type(venda, R.id.frmVenda_edtCodCliente, "4242");
        venda.PesqClienteClick(null);
        assertEquals("Cod. de Cliente nao encontrado!", dialog());

        // empty code: the client list, filtered by the typed name
        type(venda, R.id.frmVenda_edtCodCliente, "");
        type(venda, R.id.frmVenda_edtNomeCliente, "BEAT");
        venda.PesqClienteClick(null);
        Lista_Cliente lista = next(venda, Lista_Cliente.class);
        assertEquals(1, lista.getListView().getAdapter().getCount());
        shadowOf(lista.getListView()).performItemClick(0);
        // Picking from the filtered list returns client 1002 under CODIGOCLIENTE.
        assertEquals(1002, shadowOf(lista).getResultIntent().getIntExtra("CODIGOCLIENTE", 0));
        shadowOf(venda).receiveResult(shadowOf(venda).getNextStartedActivity(), shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        assertEquals("1002", text(venda, R.id.frmVenda_edtCodCliente));
        assertEquals("BEATRIZ GON\u00c7ALVES", text(venda, R.id.frmVenda_edtNomeCliente));

        // code 0: a new client
        type(venda, R.id.frmVenda_edtCodCliente, "0");
        venda.PesqClienteClick(null);
        FrmCliente cliente = next(venda, FrmCliente.class);
        // An empty save shows one toast per missing field.
        cliente.IncluirClienteClick(null);
        for (String field : new String[]{"Bairro", "LOCAL", "Nome Cliente", "Fone", "Endere\u00e7o"}) {
            assertTrue(ShadowToast.showedToast(field + " Invalido!"));
        }
        type(cliente, R.id.edtnome_c, "Lucia Prado");
        type(cliente, R.id.edtEnde_c, "Rua E, 50");
        type(cliente, R.id.edtfone_c, "11 95555-5555");
        type(cliente, R.id.edtBairro_c, "Centro");
        type(cliente, R.id.edtemail_c, "Feira");
        cliente.IncluirClienteClick(null);
        assertTrue(cliente.isFinishing());
        clienteDTO novo = new clientesDAO(Stands.ctx()).getById(1004);
        // The saved name is upper-cased with the "NOVO- " prefix, and the client gets status N and
        // code 1004.
        assertEquals("NOVO- LUCIA PRADO", novo.getCLN_NOME());
        assertEquals("N", novo.getCLN_STATUS());
        // A cancelled result still makes FrmVenda fill in the new client's code and name.
        shadowOf(venda).receiveResult(shadowOf(venda).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("1004", text(venda, R.id.frmVenda_edtCodCliente));
        assertEquals("NOVO- LUCIA PRADO", text(venda, R.id.frmVenda_edtNomeCliente));
    }

    @Test
    public void closingTheLoadsPostsTheClosedOrders() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmVenda venda = openVenda();
        FrmItens itens = newOrder(venda);
        addItem(itens, "7890000000012", "2");
        // Closes order 1 directly through the DAO, without the long-press dialog.
        new pedidosDAO(Stands.ctx()).updateENCERRA("R", 1);

        shadowOf(venda).clickMenuItem(R.id.action_encerrar);
        FrmEncerramento enc = next(venda, FrmEncerramento.class);
        ListView list = enc.findViewById(R.id.lstv);
        assertEquals(2, list.getAdapter().getCount());
        Pedido10DTO load = (Pedido10DTO) list.getAdapter().getItem(0);
        // The load row shows its total in the CLIENTE field: 2 x 59.90 = 119.80, padded to eight
        // characters.
        assertEquals("  119.80", load.getCLIENTE());
        longPress(list, 0);
        // A long press marks the load with a check sign in TPDESC.
        assertEquals("\u221A", ((Pedido10DTO) list.getAdapter().getItem(0)).getTPDESC());

        // The backend answers "-1", so the orders stay closed (R) and the out-of-hours toast is
        // shown.
        backend.postAnswer = "-1";
        enc.encerrar(null);
        assertEquals("FORA DE HORARIO! PEDIDOS NAO RETORNADOS!  ", ShadowToast.getTextOfLatestToast());
        assertEquals("R", new pedidosDAO(Stands.ctx()).getById(1).getPED_STATUS());

        // With the normal answer restored, the same call sends the order and marks it E.
        backend.postAnswer = null;
        enc.encerrar(null);

        assertEquals("PEDIDOS ENCERRADOS!", ShadowToast.getTextOfLatestToast());
        assertEquals("E", new pedidosDAO(Stands.ctx()).getById(1).getPED_STATUS());
        JSONObject line = backend.batches.get(0).getJSONArray("retornos").getJSONObject(0);
        assertEquals("12", line.getString("PRD_CODIGO"));
    }

    @Test
    public void itemWithoutObservationIsShown() {
        itemDTO item = new itemDTO();
        item.setPRD_EAN13("7890000000010");
        item.setPRD_CODIGO(10);
        item.setPRD_NOME("BLUSA RENDA");
        // With nothing else set, the quantities and values print as 0.00, and no observation text
        // follows.
        assertEquals("7890000000010-  10-BLUSA RENDA\r\nQtde:   0.00|VUni:   0.00|VTot:   0.00", item.toString());
    }

    @Test
    public void textForTheServerKeepsItsLettersAndAFailedUploadKeepsTheImage() throws Exception {
        // "#" becomes a space while letters and spaces stay, so "campo bom #" keeps its length.
        assertEquals("campo bom  ", FrmVenda.removerAcentos("campo bom #"));

        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "7_1.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a small real PNG, so the file has valid content to upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrmVenda.enviaRub("7", "1", "99", backend.address()); // the stand-in answers 404
        // The upload fails, and the image must still exist afterwards.
        assertTrue(png.exists());
    }

    @Test
    public void discountTiersAndPaymentTypesFollowTheirLevels() {
        descontosDAO descontos = new descontosDAO(Stands.ctx());
        // Each row is {id, minimum quantity, percent} for product 10.
        for (double[] tier : new double[][]{{1, 10, 5}, {2, 20, 8}}) {
            descontosDTO d = new descontosDTO();
            d.set_ID((int) tier[0]);
            d.setDESC_PRD_CODIGO(10);
            d.setDESC_QTDE(tier[1]);
            d.setDESC_PERC(tier[2]);
            descontos.insert(d);
        }
        // 5 is below the first tier and gives 0; 12 reaches the 10 tier and gives 5; 25 reaches
        // the 20 tier and gives 8.
        assertEquals(0, descontos.getByProd(10, 5), 0.001);
        assertEquals(5, descontos.getByProd(10, 12), 0.001);
        assertEquals(8, descontos.getByProd(10, 25), 0.001);

        TipopagDAO tipos = new TipopagDAO(Stands.ctx());
        String[] nomes = {"DINHEIRO", "BOLETO", null};
        int[] niveis = {0, 2, 0};
        for (int i = 0; i < 3; i++) {
            TipopagDTO t = new TipopagDTO();
            t.set_ID(i + 1);
            t.setTP_NOME(nomes[i]);
            t.setTP_NIVEL(niveis[i]);
            tipos.insert(t);
        }
        // At level 1 only DINHEIRO is listed: BOLETO has level 2 and the third type has no name.
        List<TipopagDTO> vistos = tipos.getAll(1);
        assertEquals(1, vistos.size());
        assertEquals("DINHEIRO", vistos.get(0).getTP_NOME());
    }

    @Test
    public void withoutLoadsTheScreenCloses() {
        FrmVenda venda = openVenda();
        // With no sync there are no loads, so FrmVenda shows this toast and finishes.
        assertEquals("Sem Pedidos, Buscar Pedidos!", ShadowToast.getTextOfLatestToast());
        assertTrue(venda.isFinishing());
    }

    @Test
    public void syncSendsTheClosedOrders() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        addItem(newOrder(openVenda()), "7890000000011", "1");
        // The order is closed before a second sync, which must send it and mark it E.
        new pedidosDAO(Stands.ctx()).updateENCERRA("R", 1);

        assertEquals("SINCRONIA  OK!", Stands.sync());

        assertEquals("E", new pedidosDAO(Stands.ctx()).getById(1).getPED_STATUS());
        JSONObject line = backend.batches.get(0).getJSONArray("retornos").getJSONObject(0);
        assertEquals("11", line.getString("PRD_CODIGO"));
        // PEDIDOMOVEL carries the phone's own order number, 1.
        assertEquals("1", line.getString("PEDIDOMOVEL"));
    }
}
