/*
 * Robolectric tests for the settings screen, the sync screen and the send-database menu item, run
 * against the HTTP and FTP servers that the Stands base class exposes. Each test first stores a
 * server address and seller code with Stands.configure, then drives the screens and reads the
 * outcome back through the DAOs, toasts and server records. The Config tests check the row written
 * on a good save, the message for each refusal, and that a refusal keeps the old row. The sync
 * tests check the filled tables, a phone-made client renumbered by the server, and the text shown
 * when a server is down or answers without expected fields. The upload tests check the remote file
 * name and bytes and each FTP refusal.
 */
package com.dorlanix.pack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlanix.pack.DAO.clientesDAO;
import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.itemsRecDAO;
import com.dorlanix.pack.DAO.pedido10DAO;
import com.dorlanix.pack.DAO.pedidosDAO;
import com.dorlanix.pack.DAO.pedidosRecDAO;
import com.dorlanix.pack.DAO.produtosDAO;
import com.dorlanix.pack.DAO.vendedorDAO;
import com.dorlanix.pack.DTO.PedidoDTO;
import com.dorlanix.pack.DTO.clienteDTO;
import com.dorlanix.pack.DTO.configDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.BackendStub;
import standin.FtpStub;

/**
 * Robolectric runs the activities on the JVM, so menu clicks, toasts and started intents can be
 * inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest extends Stands {

    /**
     * Opens settings the way a user does, from the main menu. It asserts the started intent
     * targets Config and builds Config from that same intent.
     */
    private Config openConfig() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(Config.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(Config.class, it).setup().get();
    }

    /**
     * Checking pesq2 makes the save store PESQUISA "R", as the first test asserts.
     */
    private void fill(Config config, String address, String vendor) {
        ((EditText) config.findViewById(R.id.edtUrl)).setText(address);
        ((EditText) config.findViewById(R.id.edtVend)).setText(vendor);
        ((EditText) config.findViewById(R.id.edtImpre)).setText("IMP-01");
        ((RadioButton) config.findViewById(R.id.pesq2)).setChecked(true);
    }

    @Test
    public void configSavesTheRowFromTheServerAndTheImageShowsOnStart() throws Exception {
        // The stored address must reappear in the URL field when Config opens.
        Stands.configure("sync.example:8080/pack", -1);
        Config config = openConfig();
        assertEquals("sync.example:8080/pack", ((EditText) config.findViewById(R.id.edtUrl)).getText().toString());
        fill(config, backend.address(), "7");

        // ConfigSalvar is called directly with a null View, as the button would call it.
        config.ConfigSalvar(null);

        // The toast texts keep their trailing spaces, so the comparison is exact.
        assertEquals("Salvo com Sucesso!   ", ShadowToast.getTextOfLatestToast());
        assertTrue(config.isFinishing());
        configDTO row = new configDAO(Stands.ctx()).getById(1);
        assertEquals(backend.address(), row.getIP());
        assertEquals(7, row.getVND_CODIGO());
        assertEquals("R", row.get_PESQUISA());
        // fill never sets a password, so SENHA "1234" in the saved row came from the save step,
        // not from the form.
        assertEquals("1234", row.get_SENHA());
        assertEquals("IMP-01", row.getIMPRE());
        // The saved image in the public Downloads folder must match stubs/ok_app.png byte for
        // byte.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ok_app.png");
        assertArrayEquals(Files.readAllBytes(new File("stubs/ok_app.png").toPath()), Files.readAllBytes(png.toPath()));

        // A fresh MainActivity must load that image as the IMOK background.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(((ImageView) main.findViewById(R.id.IMOK)).getBackground());
    }

    @Test
    public void configRefusesEmptyFieldsAndADownServerOrABrokenVendorAnswer() throws Exception {
        Stands.configure("sync.example:8080/pack", -1);
        Config config = openConfig();

        // A blank address (a single space) counts as invalid, just as an empty one would.
        fill(config, " ", "7");
        config.ConfigSalvar(null);
        assertEquals("Endereco IP / URL  Invalido!   ", ShadowToast.getTextOfLatestToast());

        fill(config, backend.address(), "");
        config.ConfigSalvar(null);
        assertEquals("Cod. Vendedor Invalido!   ", ShadowToast.getTextOfLatestToast());

        // Nothing listens on port 1, so the connection is refused and the save reports the server
        // as down.
        fill(config, "127.0.0.1:1/pack", "7");
        config.ConfigSalvar(null);
        assertEquals("ERRO SERVIDOR FORA DO AR!   ", ShadowToast.getTextOfLatestToast());

        BackendStub broken = Stands.brokenVendors();
        fill(config, broken.address(), "7");
        config.ConfigSalvar(null);
        // The broken server is stopped right after the save, before the assertion that might fail.
        broken.stop();
        assertEquals("ERRO AO LER O VENDEDOR!   ", ShadowToast.getTextOfLatestToast());

        // None of the four refused saves finished the screen or changed the row: the address and
        // the -1 seller code are unchanged.
        assertFalse(config.isFinishing());
        configDTO row = new configDAO(Stands.ctx()).getById(1);
        assertEquals("sync.example:8080/pack", row.getIP());
        assertEquals(-1, row.getVND_CODIGO());
    }

    @Test
    public void syncFillsTheDatabaseAndSendsNewClients() throws Exception {
        Stands.configure(backend.address(), 7);
        // a client made on the phone (FrmCliente) and an order for it
        clienteDTO novo = new clienteDTO();
        novo.set_ID(1);
        novo.setCLN_NOME("NOVO- LUCIA & FILHA");
        novo.setCLN_CNPJ("");
        novo.setCLN_FONE("11 95555-5555");
        novo.setCLN_CIDADE("CAMPINAS");
        novo.setCLN_ENDERECO("RUA E 50");
        novo.setCLN_UF("SP");
        novo.setCLN_CEP("");
        novo.setCLN_BAIRRO("CENTRO");
        novo.setCLN_EMAIL("FEIRA");
        novo.setCLN_OBS("");
        novo.setCLN_STATUS("N");
        new clientesDAO(Stands.ctx()).insert(novo);
        PedidoDTO ped = new PedidoDTO();
        ped.setCLN_CODIGO(1);
        ped.setPED_STATUS("A");
        ped.setPED_VENDEDOR(7);
        new pedidosDAO(Stands.ctx()).insert(ped);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_buscar);
        // The sync menu item must start Sincro; Stands.sync then runs the sync and returns the
        // message it shows.
        assertEquals(Sincro.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SINCRONIA  OK!", Stands.sync());

        assertEquals("Maria Concei\u00e7\u00e3o", new vendedorDAO(Stands.ctx()).getById(7).getVND_NOME());
        produtosDAO prd = new produtosDAO(Stands.ctx());
        // The server's answer yields four products in total.
        assertEquals(4, prd.getAll("").size());
        // a load's product is stored for its load although the catalogue holds the same code
        assertEquals(39.90, prd.getByEAN("7890000000010", 501).getPRD_PRECO(), 0.001);
        clientesDAO cli = new clientesDAO(Stands.ctx());
        assertEquals("BEATRIZ GON\u00c7ALVES", cli.getById(1002).getCLN_NOME());
        // For a missing client code, getById returns an empty object with id 0 rather than null.
        assertEquals(0, cli.getById(2001).get_ID());
        assertEquals(2, new pedido10DAO(Stands.ctx()).getAll().size());
        assertEquals(2, new pedidosRecDAO(Stands.ctx()).getAll(0, 801).size());
        // Two return lines of order 801 belong to client 1001.
        assertEquals(2, new itemsRecDAO(Stands.ctx()).getAllVnd(801, 1001).size());
        // the new client got the server's code, stays the vendor's, and its order follows it
        assertEquals("NOVO- LUCIA & FILHA", cli.getById(2002).getCLN_NOME());
        // After the server accepts the new client it is renumbered to 2002 with status A. Its
        // order now points at 2002, and the server recorded the status "7:E".
        assertEquals("A", cli.getById(2002).getCLN_STATUS());
        assertEquals(2002, new pedidosDAO(Stands.ctx()).getById(1).getCLN_CODIGO());
        assertTrue(backend.statuses.contains("7:E"));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The greeting on a fresh main screen uses the seller name just synced.
        assertEquals("Ol\u00e1 Maria Concei\u00e7\u00e3o !", ((TextView) main.findViewById(R.id.lblNomeVend)).getText().toString());
    }

    @Test
    public void syncWithTheServerDownSaysSo() throws Exception {
        Stands.configure("127.0.0.1:1/pack", 7);
        // With the server unreachable, Sincro shows this dialog text, and no seller row is
        // written.
        assertEquals("ERRO SERVIDOR FORA DO AR OU SEM CONFIG!   ", Stands.awaitDialogOf(Sincro.class));
        assertNull(new vendedorDAO(Stands.ctx()).getById(7));
    }

    @Test
    public void syncReportsTheFtpServerDownAndABrokenVendorAnswer() throws Exception {
        Stands.configure(backend.address(), 7);
        // Suspends the seller's FTP server; the finally block resumes it so later tests find it
        // running.
        FtpStub.SERVERS.get(FtpStub.VENDOR_HOST).suspend();
        try {
            assertEquals("ATENCAO ERRO: Conexao recusada", Stands.sync());
        } finally {
            FtpStub.SERVERS.get(FtpStub.VENDOR_HOST).resume();
        }

        BackendStub broken = Stands.brokenVendors();
        Stands.configure(broken.address(), 7);
        configDTO conf = new configDAO(Stands.ctx()).getById(1);
        // Sets a password and a sync counter first, so the test can show that a failed sync leaves
        // them untouched.
        conf.set_SENHA("1234");
        conf.setSINCRONIA(3);
        new configDAO(Stands.ctx()).update(conf);
        String message = Stands.sync();
        broken.stop();
        // The error text is the org.json message for a missing SENHA key, prefixed by the sync
        // screen.
        assertEquals("ATENCAO ERRO: No value for SENHA", message);
        conf = new configDAO(Stands.ctx()).getById(1);
        assertEquals("1234", conf.get_SENHA());
        assertEquals(3, conf.getSINCRONIA());
    }

    @Test
    public void sendDatabaseStoresPackDbOnTheFtpServer() throws Exception {
        Stands.configure(backend.address(), 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(main).clickMenuItem(R.id.action_enviabanco);

        assertEquals("Arquivo enviado com sucesso!", ShadowToast.getTextOfLatestToast());
        // The remote name is built from the address: "/" becomes "_", ":" is dropped, and
        // "_pack.db" is appended. For example, "sync.example:8080/pack" gives
        // "sync.example8080_pack_pack.db".
        String name = backend.address().replace("/", "_").replace(":", "") + "_pack.db";
        File sent = new File(Stands.ftp(), "ftp.vendor.example/" + name);
        // The uploaded file must equal the app's pack.db byte for byte.
        assertArrayEquals(Files.readAllBytes(main.getDatabasePath("pack.db").toPath()), Files.readAllBytes(sent.toPath()));
    }

    @Test
    public void sendDatabaseReportsWhatTheFtpServerRefuses() throws Exception {
        Stands.configure(backend.address(), 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The server greets with a 530 reply only while this click runs, and the app reports it as
        // a refused connection.
        Stands.ftpGreeting(FtpStub.VENDOR_HOST, "530 Nao autorizado", () -> shadowOf(main).clickMenuItem(R.id.action_enviabanco));
        assertEquals("Conexao recusada", ShadowToast.getTextOfLatestToast());
        try {
            // With a wrong password the login step fails.
            Stands.ftpUser(FtpStub.VENDOR_HOST, "FTP_USER", "outra", true);
            shadowOf(main).clickMenuItem(R.id.action_enviabanco);
            assertEquals("Login recusado", ShadowToast.getTextOfLatestToast());

            // With the right password but the last flag false, the store step fails with a 550
            // reply, which appears after the fixed prefix.
            Stands.ftpUser(FtpStub.VENDOR_HOST, "FTP_USER", "FTP_PASSWORD", false);
            shadowOf(main).clickMenuItem(R.id.action_enviabanco);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Arquivo nao enviado: 550"));
        } finally {
            // Restores the normal FTP user even when an assertion above fails, so later tests can
            // log in.
            Stands.ftpUser(FtpStub.VENDOR_HOST, "FTP_USER", "FTP_PASSWORD", true);
        }
    }
}
