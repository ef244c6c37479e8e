/*
 * Drives the return screens end to end. Each test syncs the local database from the server that
 * Stands starts, opens the order list through the main screen's button, and acts on it with long
 * presses, row clicks and direct calls of click handlers. The checks read the views, the toasts
 * and dialogs, the database through itemsRecDAO, and what the server recorded. Each dialog button
 * press is followed by idling the main looper, so the work the press posted has run before the
 * assertions.
 */
package com.dorlanix.pack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanix.pack.DAO.itemsRecDAO;
import com.dorlanix.pack.DTO.PedidoRecDTO;
import com.dorlanix.pack.DTO.itemRecDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.FtpStub;

@RunWith(RobolectricTestRunner.class)
public class ReturnsTest extends Stands {

    @Before
    public void pointConfigAtBackend() {
        Stands.configure(backend.address(), 7);
    }

    /**
     * Replays the intent that the main screen's button started into a fully set-up FrmVendaRec,
     * which may already be finishing when there are no orders.
     */
    private FrmVendaRec openReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fabrecolhe).performClick();
        return Robolectric.buildActivity(FrmVendaRec.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ListView orders(FrmVendaRec rec) {
        return rec.findViewById(R.id.lstPedidoRec);
    }

    /**
     * Calls the long-click listener directly with a null row view and id 0, so the listener has to
     * work from the position alone. It then presses a button of the newest alert dialog and idles
     * the looper. Here, positive closes an open order or reopens a closed one, and negative asks
     * for the commission.
     */
    private static void longPress(ListView list, int position, int button) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FrmItensRec openItems(FrmVendaRec rec, int position) {
        shadowOf(orders(rec)).performItemClick(position);
        return Robolectric.buildActivity(FrmItensRec.class, shadowOf(rec).getNextStartedActivity()).setup().get();
    }

    /**
     * Calls DevolverClick with a null view after filling both fields as text, so validation sees
     * exactly these strings, empty ones included.
     */
    private static void giveBack(FrmItensRec itens, String code, String qtde) {
        ((EditText) itens.findViewById(R.id.frmItensRec_edtCodProduto)).setText(code);
        ((EditText) itens.findViewById(R.id.frmItensRec_edtQtde)).setText(qtde);
        itens.DevolverClick(null);
    }

    /**
     * Depth-first search that returns the first EditText under a view, or null if there is none.
     * The commission dialog's input is found this way rather than by id.
     */
    private static EditText editTextIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editTextIn(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Reads order 801's stored lines for one sacoleira straight from the database, so checks see
     * what was saved rather than what a list shows. A missing product fails the test.
     */
    private static itemRecDTO line(int sacoleira, int produto) {
        for (itemRecDTO it : new itemsRecDAO(Stands.ctx()).getAllVnd(801, sacoleira)) {
            if (it.getPRD_CODIGO() == produto) return it;
        }
        throw new AssertionError("no line for product " + produto);
    }

    @Test
    public void ordersPerSacoleiraAreFilteredClosedReopenedAndTheirCommissionChanged() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmVendaRec rec = openReturns();
        // There is one row per sacoleira: position 0 is 1001 and position 1 is 1002, which the
        // other tests rely on.
        assertEquals(2, orders(rec).getAdapter().getCount());
        View row = orders(rec).getAdapter().getView(0, null, orders(rec));
        assertEquals("ANA SACOLEIRA", ((TextView) row.findViewById(R.id.lbladNome)).getText().toString());
        assertEquals("ABERTO", ((TextView) row.findViewById(R.id.lbladStatus)).getText().toString());

        ((EditText) rec.findViewById(R.id.frmVendaRec_edtCodCliente)).setText("1002");
        rec.filtraPedido(null);
        assertEquals(1, orders(rec).getAdapter().getCount());
        assertEquals("BEATRIZ GON\u00c7ALVES", ((PedidoRecDTO) orders(rec).getAdapter().getItem(0)).getCLN_NOME());
        ((EditText) rec.findViewById(R.id.frmVendaRec_edtCodCliente)).setText("");
        // Filtering with an empty code brings both rows back, so the long presses below hit
        // sacoleira 1001 at position 0.
        rec.filtraPedido(null);

        longPress(orders(rec), 0, AlertDialog.BUTTON_NEGATIVE); // COMISS.
        // The commission prompt is a support-library dialog, not an android.app.AlertDialog, so it
        // is taken from ShadowDialog.
        android.support.v7.app.AlertDialog comiss = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        editTextIn(comiss.getWindow().getDecorView()).setText("25");
        comiss.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25.0, line(1001, 10).getITP_PERCCOMISSAO(), 0.001);

        longPress(orders(rec), 0, AlertDialog.BUTTON_POSITIVE); // ENCERRAR
        assertEquals("F", ((PedidoRecDTO) orders(rec).getAdapter().getItem(0)).getPED_STATUS());
        // Closing also writes F into ITP_OBS of the order's lines, as product 11's line shows.
        assertEquals("F", line(1001, 11).getITP_OBS());
        // The same positive button on a closed row reopens it.
        longPress(orders(rec), 0, AlertDialog.BUTTON_POSITIVE); // REABRIR
        assertEquals("A", ((PedidoRecDTO) orders(rec).getAdapter().getItem(0)).getPED_STATUS());
    }

    @Test
    public void returnsAreRecordedAndTheClosedOrderIsSyncedOut() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmVendaRec rec = openReturns();
        FrmItensRec itens = openItems(rec, 0);
        Intent it = itens.getIntent();
        // Both extras are left-padded to eight characters, for example 801 becomes five spaces
        // followed by 801.
        assertEquals("     801", it.getStringExtra("PEDIDO"));
        assertEquals("    1001", it.getStringExtra("VENDEDORA"));
        ListView lines = itens.findViewById(R.id.frmItensRec_lstItens);
        assertEquals(2, lines.getAdapter().getCount());

        giveBack(itens, "7890000000010", "1");
        assertEquals(1.0, line(1001, 10).getITP_QTDE(), 0.001);
        // outside the order: the vendor has ACERTOEXTRA, so it gets a line of its own
        giveBack(itens, "7890000000013", "1");
        assertEquals(3, lines.getAdapter().getCount());
        itemRecDTO extra = line(1001, 13);
        // The product outside the order gets a third line with a negative _ID and an ordered total
        // of 0.
        assertTrue(extra.get_ID() < 0);
        assertEquals(0.0, extra.getITP_QTDETOT(), 0.001);
        assertEquals("Devolvido R$: 169.80  Vendeu R$: 169.60",
                ((TextView) itens.findViewById(R.id.frmItensRec_lblTotal)).getText().toString());
        assertTrue(lines.getAdapter().getItem(0).toString().contains("QtdeDev:      1"));

        longPress(orders(rec), 0, AlertDialog.BUTTON_POSITIVE); // ENCERRAR
        assertEquals("SINCRONIA  OK!", Stands.sync());

        List<Map<String, String>> sent = backend.committedReturns;
        // The second sync commits both lines: product 13 first with qtdedev -1, then product 10
        // with 1 returned and qtdeori 4. Afterwards the local line reads E.
        assertEquals(2, sent.size());
        assertEquals("10", sent.get(1).get("produto"));
        assertEquals("1", sent.get(1).get("qtdedev"));
        assertEquals("4", sent.get(1).get("qtdeori"));
        assertEquals("13", sent.get(0).get("produto"));
        assertEquals("-1", sent.get(0).get("qtdedev"));
        assertEquals("E", line(1001, 10).getITP_OBS());
        assertTrue(backend.statuses.contains("7:D"));
    }

    @Test
    public void itemsRefuseUnknownProductsAndEmptyQuantitiesAndReturnAll() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmVendaRec rec = openReturns();
        FrmItensRec itens = openItems(rec, 1);

        // An unknown code and an empty quantity are each refused with a toast, and product 12's
        // line stays at 0.
        giveBack(itens, "999", "1");
        assertEquals("Produto nao encontrado!", ShadowToast.getTextOfLatestToast());
        giveBack(itens, "7890000000012", "");
        assertEquals("Digite a Quantidade!", ShadowToast.getTextOfLatestToast());
        assertEquals(0.0, line(1002, 12).getITP_QTDE(), 0.001);

        // The search intent carries order and sacoleira without the padding of the PEDIDO and
        // VENDEDORA extras.
        itens.PesqProdutoClick(null);
        Intent search = shadowOf(itens).getNextStartedActivity();
        assertEquals("801", search.getStringExtra("PEDMAE"));
        assertEquals("1002", search.getStringExtra("VENDX"));

        itens.DevolverTodosClick(null);
        assertEquals(3.0, line(1002, 12).getITP_QTDE(), 0.001);

        // a closed order only shows its items
        longPress(orders(rec), 1, AlertDialog.BUTTON_POSITIVE); // ENCERRAR
        itens = openItems(rec, 1);
        assertEquals("F", itens.getIntent().getStringExtra("STATUS"));
        assertEquals(View.GONE, itens.findViewById(R.id.frmItensRec_entrada).getVisibility());
    }

    @Test
    public void orderIsDeletedByNumberAndTheDatabaseIsSent() throws Exception {
        assertEquals("SINCRONIA  OK!", Stands.sync());
        FrmVendaRec rec = openReturns();

        rec.relvendaclick(null);
        assertEquals("Digite o NUMERO DO PEDIDO!", ShadowToast.getTextOfLatestToast());

        // Suspends the upload host's FTP server while a bare socket answers the greeting with 530
        // and hangs up, so the upload fails at connect.
        Stands.ftpGreeting(FtpStub.UPLOAD_HOST, "530 Nao autorizado", () -> {
            rec.enviabanco(null);
            return null;
        });
        assertEquals("Conexao recusada", ShadowToast.getTextOfLatestToast());
        // The FTP server exists once per JVM, so user changes outlive this test. The finally block
        // restores the right password with write access whatever fails.
        try {
            // A wrong password is refused at login. The right password without write access then
            // fails at the transfer with 550.
            Stands.ftpUser(FtpStub.UPLOAD_HOST, "ftpuser", "outra", true);
            rec.enviabanco(null);
            assertEquals("Login recusado", ShadowToast.getTextOfLatestToast());
            Stands.ftpUser(FtpStub.UPLOAD_HOST, "ftpuser", "FTP_PASSWORD", false);
            rec.enviabanco(null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Arquivo nao enviado: 550"));
        } finally {
            Stands.ftpUser(FtpStub.UPLOAD_HOST, "ftpuser", "FTP_PASSWORD", true);
        }

        rec.enviabanco(null);
        assertEquals("Arquivo enviado com sucesso!", ShadowToast.getTextOfLatestToast());
        String name = backend.address().replace("/", "_").replace(":", "") + "_pack.db";
        assertArrayEquals(Files.readAllBytes(rec.getDatabasePath("pack.db").toPath()),
                Files.readAllBytes(new File(Stands.ftp(), "ftp.upload.example/" + name).toPath()));

        ((EditText) rec.findViewById(R.id.edtPedidoRec)).setText("801");
        rec.relvendaclick(null);
        // After the confirmation, order 801 has no lines left, so the screen shows the sync hint
        // and finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new itemsRecDAO(Stands.ctx()).getAll(801).size());
        assertEquals("Sem Pedidos para Retorno, Sincronize!", ShadowToast.getTextOfLatestToast());
        assertTrue(rec.isFinishing());
    }

    @Test
    public void withoutOrdersTheScreenCloses() {
        // No sync runs here, so the database holds no orders and the screen finishes as it starts.
        FrmVendaRec rec = openReturns();
        assertEquals("Sem Pedidos para Retorno, Sincronize!", ShadowToast.getTextOfLatestToast());
        assertTrue(rec.isFinishing());
    }
}
