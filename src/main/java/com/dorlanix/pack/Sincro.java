/*
 * An Android screen that syncs a sales app's local SQLite tables with an HTTP server, using PHP
 * endpoints under the configured server address. onCreate reads config row 1, checks that the
 * server answers, downloads seller data and then starts myTask. myTask runs seven one-second steps
 * on a background thread. Each step first opens an FTP connection, and steps 0 to 5 then upload
 * new clients, download products, clients, load orders and open collection orders, and upload
 * collection results and closed items. The Sinc methods share instance fields as scratch buffers
 * (str, strJSON, jsonArray, ob) and report failure through sErro, which onPostExecute checks to
 * choose the final dialog. Each batch adds its row count to the progress dialog's maximum before
 * it ticks through the rows.
 */
package com.dorlanix.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorlanix.pack.DAO.Items10DAO;
import com.dorlanix.pack.DAO.TipopagDAO;
import com.dorlanix.pack.DAO.clientesDAO;
import com.dorlanix.pack.DAO.complementoDAO;
import com.dorlanix.pack.DAO.configDAO;
import com.dorlanix.pack.DAO.corDAO;
import com.dorlanix.pack.DAO.descontosDAO;
import com.dorlanix.pack.DAO.estoqueDAO;
import com.dorlanix.pack.DAO.itemsDAO;
import com.dorlanix.pack.DAO.itemsRecDAO;
import com.dorlanix.pack.DAO.pedido10DAO;
import com.dorlanix.pack.DAO.pedidosDAO;
import com.dorlanix.pack.DAO.pedidosRecDAO;
import com.dorlanix.pack.DAO.produtosDAO;
import com.dorlanix.pack.DAO.vendedorDAO;
import com.dorlanix.pack.DTO.Pedido10DTO;
import com.dorlanix.pack.DTO.PedidoDTO;
import com.dorlanix.pack.DTO.PedidoRecDTO;
import com.dorlanix.pack.DTO.ProdutoDTO;
import com.dorlanix.pack.DTO.TipopagDTO;
import com.dorlanix.pack.DTO.clienteDTO;
import com.dorlanix.pack.DTO.complementoDTO;
import com.dorlanix.pack.DTO.configDTO;
import com.dorlanix.pack.DTO.corDTO;
import com.dorlanix.pack.DTO.descontosDTO;
import com.dorlanix.pack.DTO.estoqueDTO;
import com.dorlanix.pack.DTO.item10DTO;
import com.dorlanix.pack.DTO.itemDTO;
import com.dorlanix.pack.DTO.itemRecDTO;
import com.dorlanix.pack.DTO.vendedorDTO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also declared as a Runnable, but its run method is empty, so all background work goes through
 * the myTask AsyncTask.
 */
public class Sincro extends Activity implements Runnable {
	private static final String EmailId = null;
	/**
	 * While false, dispatchTouchEvent swallows every touch so the user cannot act on the screen
	 * during a sync.
	 */
	protected boolean enabled = true;

	// Activity
	Button button1;
	private ProgressDialog progress;
	private Context ctx;
	private SQLiteDatabase db;
	/**
	 * Shared response buffer for the top-level Sinc methods; each one overwrites it, so its value
	 * is only meaningful right after the readHttp call that filled it.
	 */
	String strJSON = null;
	/**
	 * Second buffer, used together with str2, jsonArray2 and ob2 by methods that can run inside
	 * another method's loop, so the outer loop's jsonArray and ob are not overwritten.
	 */
	String strJSON2 = null;
	boolean confere = false;
	/**
	 * jsonArray holds the current download's rows, and jsonArray1 holds only the one-row counter
	 * reply used to work out the number of pages.
	 */
	private JSONArray jsonArray, jsonArray1;
	private JSONArray jsonArray2;
	JSONObject ob = null;
	JSONObject ob2 = null;
	myTask mytask = new myTask();
	JSONObject obi = null;
	private ProgressDialog pgd = null;
	private ProgressDialog pgd1 = null;
	/**
	 * Order observation with any "PedServ:<n>-" prefix removed; set per order in SincPedidoOBJ and
	 * written back to the order after a successful send.
	 */
	private String obs_cut = "";
	/**
	 * Server order number taken from the "PedServ:" prefix; reset to a single space per order, so
	 * a blank value means no prefix was found.
	 */
	private String pedsrv = " ";
	/**
	 * Text for the progress dialog, written on the background thread and applied on the UI thread
	 * by changeMessage.
	 */
	private String strz = "";
	private String str = "";
	private String str2 = "";
	private String strcontador = "";
	/**
	 * Last error message; most Sinc methods overwrite it in their catch blocks, so after a full
	 * sync it holds only the most recent failure, and onPostExecute treats any non-blank value as
	 * an error.
	 */
	private String sErro = "";
	private String sErro1 = "";
	private int conta = 0;
	/**
	 * Passed to pedidosDAO.getAllATV; onCreate sets it to 0 when config DESAPARECE is 1 and to 1
	 * otherwise.
	 */
	private int vepedidofechado = 0;
	private String previsao = "";
	private String ipServidor = "";
	/**
	 * Seller code sent to the server in the vnd/forn/vnd_codigo parameters; SincPedidoCargaNOTREAD
	 * reloads it from config.
	 */
	private int vnd = 0;
	/**
	 * Copy of the seller code used only for new-client uploads, where a negative value is clamped
	 * to 0 before being sent.
	 */
	private int vnd1 = 0;
	/**
	 * Value sent as the key parameter on every request; it is set in onCreate and again in
	 * SincPedidoCargaNOTREAD.
	 */
	private String key = "";
	private int bt = 0;
	private String ms = "";
	private int aviso = 0;
	/**
	 * Config LISTAPEND value; a value of 10 gates the equipment, bonus and sales downloads inside
	 * the pending-balance branch of the task loop.
	 */
	private int layout = 0;
	/**
	 * Discount mode from config TPDESC: "P" turns the order's GORDURA into a percentage of the
	 * total, "V" sends it as an absolute discount, and any other value sends it as "gordura".
	 */
	private String TPCONF = "G";

	// Keeps only digits and the characters '-', '.' and '/'
	public static String stripNonDigits(final CharSequence input) {
		// Keeps characters in the range 0x2D to 0x39, so "Pedido 123\r" becomes "123" and "-1"
		// stays "-1". The order-send code depends on this to recognise the server's "-1" reply.
		final StringBuilder sb = new StringBuilder(input.length());
		for (int i = 0; i < input.length(); i++) {
			final char c = input.charAt(i);
			if (c > 0x2C && c < 0x3A) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Applies a fixed chain of replaceAll rules, each swapping every character in a bracketed
	 * class for the given ASCII letter. Order matters, because a character already replaced by an
	 * earlier rule can no longer match a later one. Used on order and item observations before
	 * they go into JSON.
	 */
	public static String removerAcentos(String stringFonte) {
		String passa = stringFonte;
		passa = passa.replaceAll("[?????]", "A");
		passa = passa.replaceAll("[?????]", "a");
		passa = passa.replaceAll("[????]", "E");
		passa = passa.replaceAll("[????]", "e");
		passa = passa.replaceAll("[????]", "I");
		passa = passa.replaceAll("[????]", "i");
		passa = passa.replaceAll("[?????]", "O");
		passa = passa.replaceAll("[?????]", "o");
		passa = passa.replaceAll("[????]", "U");
		passa = passa.replaceAll("[????]", "u");
		passa = passa.replaceAll("[?]", "C");
		passa = passa.replaceAll("[?]", "c");
		passa = passa.replaceAll("[??]", "y");
		passa = passa.replaceAll("[?]", "Y");
		passa = passa.replaceAll("[?]", "n");
		passa = passa.replaceAll("[?]", "N");
		// The remaining rules turn the listed symbols, quotes, brackets, braces and slashes into
		// spaces, so the text length is kept and no words merge.
		passa = passa.replaceAll("[*&#@!]", " ");
		passa = passa.replaceAll("['\"]", " ");
		passa = passa.replaceAll("[<>()\\{\\}]", " ");
		passa = passa.replaceAll("['\\\\/]", " ");
		return passa;
	}

	/**
	 * Loads config row 1 first because TPCONF, layout, the server address and the seller code all
	 * come from it. Sync starts only when the server probe returns a nonzero status.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sErro1 = "";
		progress = new ProgressDialog(this);
		configDAO daoc = new configDAO(getBaseContext());
		configDTO conf = daoc.getById(1);
		TPCONF = conf.get_TPDESC();
		layout = conf.get_LISTAPEND();
		if (conf.getDESAPARECE() == 1) {
			vepedidofechado = 0;
		} else {
			vepedidofechado = 1;
		}
		// Forcing an English default locale makes every String.format("%8.2f") in this class use a
		// dot as the decimal separator, which is the form sent to the server.
		Locale.setDefault(Locale.ENGLISH);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setTitle("Sincronia de Dados");
		Context ctx = getBaseContext();
		// Only shows a toast on Wi-Fi. A missing connection is not rejected here; only an
		// exception while querying the ConnectivityManager ends the screen.
		try {
			ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
				Toast.makeText(getBaseContext(), "CONECTADO WIFI   ", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e3) {
			sErro = "ERRO CONEXAO  !! ";
			Sincro.this.finish();
			AlertDialog.Builder msg = new AlertDialog.Builder(Sincro.this);
			msg.setMessage(sErro);
			msg.setCancelable(false);
			msg.setInverseBackgroundForced(true);
			msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Sincro.this.finish();
				}
			});
			msg.show();
		}
		int conn = 0;
		ipServidor = conf.getIP().toString();
		str = "http://" + ipServidor + "/getECO.php";
		try {
			// Any HTTP status counts as reachable, including error codes such as 404 or 500. conn
			// stays 0 only when the probe throws, which leads to the "server down" dialog.
			conn = getHTTPResponseStatusCode("http://" + ipServidor);
		} catch (IOException e2) {
			e2.printStackTrace();
			Log.d("ERRO", e2.getMessage());
		}
		if (conn == 0) {
			Sincro.this.finish();
			AlertDialog.Builder msg = new AlertDialog.Builder(Sincro.this);
			msg.setMessage("ERRO SERVIDOR FORA DO AR OU SEM CONFIG!   ");
			msg.setInverseBackgroundForced(true);
			msg.setCancelable(false);
			msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Sincro.this.finish();
				}
			});
			msg.show();
		} else {
			// Seller codes are loaded before SincVendedor and the task run, because both build
			// URLs from vnd and key.
			strJSON = null;
			Toast.makeText(getBaseContext(), "Servidor: " + ipServidor + "   ", Toast.LENGTH_SHORT).show();
			key = "SERVER_KEY_PLACEHOLDER";
			vnd = conf.getVND_CODIGO();
			vnd1 = conf.getVND_CODIGO();
			// Seller data is fetched here on the calling thread, and then again in background step
			// 2.
			SincVendedor();
			sincroProd();
		}
	}

	/**
	 * Button handler that only clears local registers; it does not contact the server.
	 */
	public void SincClick(View v) {
		limpatabs();
	}

	/**
	 * Deletes all clients and the products in group "0", then shows a dialog whose OK closes the
	 * screen.
	 */
	public void limpatabs() {
		clientesDAO cli = new clientesDAO(getBaseContext());
		cli.deleteALL();
		produtosDAO prd = new produtosDAO(getBaseContext());
		prd.deleteALLG("0");

		AlertDialog.Builder msg = new AlertDialog.Builder(Sincro.this);
		msg.setMessage("CADASTROS ZERADOS ");
		msg.setCancelable(false);
		msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Sincro.this.finish();
			}
		});
		msg.show();
	}

	public void sincroProd() {
		conta = 0;
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once; this local variable hides the field of the same name.
		myTask mytask = new myTask();
		mytask.execute();
	}

	/**
	 * Clears the seller table and sets bt to 30; nothing shown in this class reads bt.
	 */
	public void sincroVend(View v) {
		vendedorDAO vend = new vendedorDAO(getBaseContext());
		vend.deleteALL();
		bt = 30;

	}

	public void enviabanco(View v) {
		String dbFile = this.getDatabasePath("pack.db").toString();

		FTPClient ftp = new FTPClient();
		try {
			ftp.connect("ftp.vendor.example");

			// Login is attempted only after a positive connect reply; otherwise the method
			// disconnects and ends the whole process with status 1.
			if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
				ftp.login("ftpuser", "FTP_PASSWORD_PLACEHOLDER");
			} else {
				ftp.disconnect();
				System.out.println("Conexao recusada");
				System.exit(1);
			}

			ftp.setFileType(FTP.BINARY_FILE_TYPE);

			BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(dbFile));
			ftp.enterLocalPassiveMode();

			System.out.println("Enviando arquivo " + dbFile + "...");
			ftp.storeFile(ipServidor.trim().replace("/", "_").replace(":", "") + "_pack.db", buffIn);

			buffIn.close();
			ftp.logout();
			ftp.disconnect();
			Toast.makeText(getBaseContext(), "Arquivo enviado com sucesso!", Toast.LENGTH_LONG).show();

		} catch (SocketException e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies a file byte for byte through a 1 KB buffer, overwriting dst. The streams are closed
	 * only after the loop finishes normally.
	 */
	public void copy(String src, String dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		// read returns -1 at end of stream, and the loop also stops on a 0-byte read.
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Drives the full sync: onPreExecute shows a modal progress dialog, doInBackground runs the
	 * numbered steps, and onPostExecute reports the result from sErro.
	 */
	class myTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute's
			// dialog replaces the flow.
			progress.setCanceledOnTouchOutside(false);
			progress.setCancelable(false);
			progress.setProgress(1);
			progress.setMax(6);
			progress.setMessage("Sincronizando...");
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setProgress(0);
			progress.show();
		};

		@Override
		protected String doInBackground(String... params) {
			// Blocks touches for the whole run; the same flag is set back to true only on the
			// normal exit after the loop.
			enable(false);
			FTPClient ftp = new FTPClient();

			// Seven iterations, each one sleeping one second, opening the FTP server and then
			// running the step that matches i. A refused FTP reply on any iteration ends the task
			// early with "Conexao recusada" in sErro.
			for (int i = 0; i < 7; i++) {
				try {
					Thread.sleep(1000);
					try {
						ftp.connect("ftp.vendor.example");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
						try {
							ftp.login("ftpuser", "FTP_PASSWORD_PLACEHOLDER");
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						try {
							ftp.disconnect();
						} catch (IOException e) {
							e.printStackTrace();
						}
						System.out.println("Conexao recusada");
						sErro = "Conexao recusada";
						return sErro;
					}

					try {
						ftp.setFileType(FTP.BINARY_FILE_TYPE);
					} catch (IOException e) {
						e.printStackTrace();
					}
					double naopassa = 0;
					if (naopassa > 0) {
						AlertDialog.Builder msg = new AlertDialog.Builder(Sincro.this);
						msg.setMessage("TENTE MAIS TARDE! SINAL OU CONEXAO RUIM: " + String.valueOf(naopassa));
						msg.setCancelable(false);
						msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						return "TENTE MAIS TARDE! SINAL OU CONEXAO. RUIM";
					}
					// Step 2 calls SincClienteNOTREAD, which clears the client table before
					// downloading, so it runs after step 0 has sent locally created clients and
					// mapped their codes.
					if (i == 2) {
						strz = "Sincronizando Clientes...";
						runOnUiThread(changeMessage);
						SincClienteNOTREAD();
						SincVendedor();
					}

					if (i == 1) {
						strz = "Sincronizando Produtos...";
						runOnUiThread(changeMessage);
						SincProdutoNOTREAD(0);
					}

					if (i == 3) {
						strz = "Sincronizando Distrib. Carga...";
						runOnUiThread(changeMessage);
						SincPedidoCargaNOTREAD();
					}

					// Step 0 uploads new clients first, so their server codes replace local ones
					// in orders and clients before any table is rebuilt.
					if (i == 0) {
						SincCliNovoNOTREAD();
					}

					// Step 4 pulls open collection orders and their items; step 5 then sends
					// collection results and posts closed items through encerrar.
					if (i == 4) {
						SincPedidoIN();

					}

					if (i == 5) {
						SincPedidoOUTNOTREAD();
						try {
							encerrar();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.d("SINCPEDIDOOUT", "AQUI1");
					}

					// This branch compares i with -5 and the next one with -6.
					if (i == -5) {
						Log.d(ipServidor.toString().substring(0, 3).toUpperCase(), " PEND");

						strz = "Sincronizando Pendencias...";
						runOnUiThread(changeMessage);
						SincPendNOTREAD();
						if (layout == 10) {
							Log.d(ipServidor.toString().substring(0, 3).toUpperCase(), " EQUIP");

							strz = "Sincronizando Equipamentos...";
							runOnUiThread(changeMessage);
							SincEquipNOTREAD();
							Log.d(ipServidor.toString().substring(0, 3).toUpperCase(), " BONIF");

							strz = "Sincronizando Bonificacoes...";
							runOnUiThread(changeMessage);

							SincBonifNOTREAD();
							Log.d(ipServidor.toString().substring(0, 3).toUpperCase(), " VENDAS");

							strz = "Sincronizando Vendas...";
							runOnUiThread(changeMessage);
							SincVendasNOTREAD();
						}
					}
					if (i == -6) {
						strz = "Sincronizando DNC...";
						runOnUiThread(changeMessage);
						if (ipServidor.toUpperCase().substring(0, 3).equals("177")) {
							SincDiasNcompraNOTREAD();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Runs for every iteration, even when the step threw or returned, so the bar
					// advances once per step and the FTP connection is closed each time.
					progress.incrementProgressBy(1);
					try {
						ftp.disconnect();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			enable(true);
			return "Sincronia OK! ";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog depends only on sErro, not on the result string, so a step that failed
			// but returned normally still shows "ATENCAO ERRO".
			if (sErro.trim().equals("")) {
				AlertDialog.Builder msg = new AlertDialog.Builder(Sincro.this);
				msg.setMessage("SINCRONIA  OK!");
				msg.setCancelable(false);
				msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Sincro.this.finish();
					}
				});
				msg.show();
			} else {
				AlertDialog.Builder msg = new AlertDialog.Builder(Sincro.this);
				msg.setMessage("ATENCAO ERRO: " + sErro);
				msg.setCancelable(false);
				msg.setInverseBackgroundForced(true);
				msg.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Sincro.this.finish();
					}
				});
				msg.show();
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Rebuilds the client table for the seller in pages. It first asks getClienteContador for a
	 * total, then fetches getClienteFULL pages with SKP counting from 1. It returns false if the
	 * counter or any page failed, but it keeps trying later pages.
	 */
	public boolean SincClienteNOTREAD() {
		Util u = new Util();
		boolean b = true;
		clientesDAO dao1a = new clientesDAO(getBaseContext());
		dao1a.deleteALL();

		// The counter reply is a JSON array; if it holds several rows, the last row's CONTADOR
		// wins.
		strcontador = "http://" + ipServidor + "/distrib/getClienteContador.php?key=" + key + "&vnd=" + String.valueOf(vnd);
		strJSON = u.readHttp(strcontador).toString();
		int contador = 0;
		try {
			jsonArray1 = new JSONArray(strJSON);
			for (int i = 0; i < jsonArray1.length(); i++) {
				ob = jsonArray1.getJSONObject(i);
				contador = ob.getInt("CONTADOR");
			}
		} catch (Exception e6) {
			b = false;
		}
		// Page count is total/1000 + 1, for example 2500 clients give 3 pages (SKP 1, 2, 3). If
		// the counter failed, contador stays 0 and one page is still fetched.
		contador = contador / 1000 + 1;

		for (int c = 0; c < contador; c++) {
			str = "http://" + ipServidor + "/distrib/getClienteFULL.php?key=" + key + "&vnd=" + String.valueOf(vnd) + "&SKP=" + String.valueOf(c + 1).trim();
			strJSON = null;
			strJSON = u.readHttp(str).toString();
			clientesDAO dao = new clientesDAO(getBaseContext());
			try {
				jsonArray = new JSONArray(strJSON);
				progress.setMax(progress.getMax() + jsonArray.length());
				// One DTO is refilled and inserted for each row, so every field is set on every
				// row to avoid carrying values over from the previous one.
				clienteDTO cli = new clienteDTO();
				for (int i = 0; i < jsonArray.length(); i++) {
					ob = jsonArray.getJSONObject(i);
					cli.set_ID(ob.getInt("CLN_CODIGO"));
					cli.setCLN_CNPJ(ob.getString("CLN_CPFCGC").toString());
					cli.setCLN_FANTASIA(ob.getString("CLN_NOMEFANTASIA").toString());
					cli.setCLN_FONE(ob.getString("CLN_TELEFONE").toString());
					cli.setCLN_NOME(ob.getString("CLN_RAZAOSOCIAL").toString());
					cli.setCLN_CIDADE(ob.getString("CLN_CIDADE").toString());
					cli.setCLN_ENDERECO(ob.getString("CLN_ENDERECO").toString());
					cli.setCLN_UF(ob.getString("CLN_UF").toString());
					cli.setCLN_STATUS(ob.getString("CLN_SITUACAO").toString());
					cli.setCLN_TPPAG(ob.getString("CLN_TPPAG").toString());
					cli.setCLN_POSSUI_LIMITE(ob.getString("CLN_POSSUI_LIMITE").toString());
					cli.setCLN_DESCONTO(Double.parseDouble(ob.getString("CLN_DESC_SUC").toString()));
					cli.setCLN_ORDEMROTA(ob.getInt("CLN_ORDEMROTA"));
					cli.setCLN_EMAIL(ob.getString("CLN_EMAIL").toString());
					cli.setCLN_ROTA(ob.getString("CLN_ROTA").toString());
					cli.setCLN_MINIMO(Double.parseDouble(ob.getString("PEDMIN").toString()));
					cli.setTP_NIVEL(ob.getInt("TP_NIVEL"));
					dao.insert(cli);
					progress.incrementProgressBy(1);
				}
			} catch (Exception e2) {
				b = false;
				sErro = e2.getMessage();
				e2.printStackTrace();
			}
		}
		return b;
	};

	/**
	 * Updates products in one of two modes. When no product rows remain after deleting group "0",
	 * it does a paged full load. Otherwise it fetches getProduto for prod, or for "0" when prod is
	 * not positive, and inserts, updates or deletes each row by its PRD_SITUACAO.
	 */
	public boolean SincProdutoNOTREAD(int prod) {
		Util u = new Util();
		boolean b = true;
		produtosDAO dao1a = new produtosDAO(getBaseContext());
		dao1a.deleteALLG("0");
		String key1 = null;
		int fu = 0;
		List<ProdutoDTO> Listaprod = dao1a.getAll("%");
		// An empty list after the delete means a first load, so the paged endpoint and the counter
		// URL are used instead of the single-request endpoint.
		if (Listaprod.isEmpty()) {
			fu = 1;
			strcontador = "http://" + ipServidor + "/distrib/getProdutoContador.php?key=" + key;

		} else {
			fu = 0;
			if (prod > 0) {
				key1 = String.valueOf(prod).trim();
				str = "http://" + ipServidor + "/distrib/getProduto.php?key=" + key + "&prd=" + key1;
			} else {
				key1 = "0";
				str = "http://" + ipServidor + "/distrib/getProduto.php?key=" + key + "&prd=" + key1;
			}
		}
		strJSON = null;
		int contador = 0;
		if (fu == 1) {
			strJSON = u.readHttp(strcontador).toString();
			try {
				jsonArray1 = new JSONArray(strJSON);
				for (int i = 0; i < jsonArray1.length(); i++) {
					ob = jsonArray1.getJSONObject(i);
					contador = ob.getInt("CONTADOR");
				}
			} catch (Exception e6) {
				b = false;
			}
			contador = contador / 1000 + 1;
			// Uses <= here, so one more page is fetched than in the client loop: a total of 2500
			// gives contador 3 and SKP pages 1 to 4.
			for (int c = 0; c <= contador; c++) {
				str = "http://" + ipServidor + "/distrib/getProdutofull.php?key=" + key + "&prd=0" + "&SKP=" + String.valueOf(c + 1).trim();
				strJSON = null;
				strJSON = u.readHttp(str).toString();
				produtosDAO dao = new produtosDAO(getBaseContext());
				try {
					jsonArray = new JSONArray(strJSON);
					progress.setMax(progress.getMax() + jsonArray.length());
					ProdutoDTO prd = new ProdutoDTO();

					for (int i = 0; i < jsonArray.length(); i++) {
						ob = jsonArray.getJSONObject(i);
						prd.set_ID(ob.getInt("CODPRODUTO"));
						prd.setPRD_EAN13(ob.getString("CODBARRAS").toString());
						prd.setPRD_REFERENCIA(ob.getString("REFERENCIA").toString());
						prd.setPRD_NOME(ob.getString("NOMEPRODUTO").toString());
						// A full load has no discount, promotion, group code or reserve fields, so
						// they are stored as zero and RESERVAT is read but not used.
						prd.setPRD_DESC(0.00);
						prd.setPRD_ESTOQUE(Integer.parseInt(ob.getString("PRD_ESTOQUE").toString()));
						prd.setPRD_PRECO((Double.parseDouble(ob.getString("VENDA").toString())));
						String reserv = ob.getString("RESERVAT").trim().toString();
						prd.setPRD_ORDEMSUB(ob.getInt("SBG_ORDEM"));
						prd.setPRD_SUBGRUPO(ob.getString("SBG_NOME").trim().toString());
						prd.setPRD_PROMO(0.0);
						prd.setPRD_GRUPO(ob.getString("GRP_NOME").toString());
						prd.setPRD_GRPCOD(0);
						prd.setPRD_RESERVA(0);
						dao.insert(prd);
						progress.incrementProgressBy(1);
					}
				} catch (Exception e2) {
					b = false;
					sErro = e2.getMessage();
				}
			}
		}
		if (fu == 0) {
			strJSON = null;
			strJSON = u.readHttp(str).toString();
			produtosDAO dao = new produtosDAO(getBaseContext());
			try {
				jsonArray = new JSONArray(strJSON);
				progress.setMax(progress.getMax() + jsonArray.length());
				ProdutoDTO prd = new ProdutoDTO();
				for (int i = 0; i < jsonArray.length(); i++) {
					ob = jsonArray.getJSONObject(i);
					prd.set_ID(ob.getInt("CODPRODUTO"));
					prd.setPRD_EAN13(ob.getString("CODBARRAS").toString());
					prd.setPRD_REFERENCIA(ob.getString("REFERENCIA").toString());
					prd.setPRD_NOME(ob.getString("NOMEPRODUTO").toString());
					prd.setPRD_DESC(Double.parseDouble(ob.getString("PERC_DESC").toString()));
					prd.setPRD_ESTOQUE(Integer.parseInt(ob.getString("PRD_ESTOQUE").toString()));
					prd.setPRD_PRECO((Double.parseDouble(ob.getString("VENDA").toString())));
					String reserv = ob.getString("RESERVAT").trim().toString();
					prd.setPRD_ORDEMSUB(ob.getInt("SBG_ORDEM"));
					prd.setPRD_SUBGRUPO(ob.getString("SBG_NOME").trim().toString());
					prd.setPRD_PROMO(Double.parseDouble(ob.getString("PROMO").toString()));
					prd.setPRD_GRUPO(ob.getString("GRP_NOME").toString());
					prd.setPRD_GRPCOD(ob.getInt("GRP_CODIGO"));
					// Rows without PRD_SITUACAO make getString throw, which is caught so the row
					// defaults to active ("A").
					String situ="A";
					try {
						situ= ob.getString("PRD_SITUACAO").trim().toString(); 
					} catch (Exception e) {
					}
					int rese;
					// A blank RESERVAT means a reserve of 0; a non-numeric value throws, and the
					// outer catch then ends the remaining rows.
					if (reserv.equals(null) || reserv.equals("")) {
						rese = 0;
					} else {
						rese = Integer.parseInt(reserv);
					}
					prd.setPRD_RESERVA(rese);
					produtosDAO produtoDAO = new produtosDAO(getBaseContext());
					// The lookup by product id decides between insert and update, so repeated
					// syncs do not create duplicate rows.
					ProdutoDTO dto1 = produtoDAO.getByIdPRODUTOS(prd.get_ID());
					
					// Active or blank status upserts the product; "I" deletes it only if present;
					// any other status leaves the local row as it is.
					if (situ.equals("A") || situ.equals(null) || situ.equals("")) {
						if (dto1 == null) {
							dao.insert(prd);
						} else {
							dao.update(prd);
						}
					}
					if (situ.equals("I")) {
						if (dto1 != null) {
							dao.delete(prd);
						}
					}
					progress.incrementProgressBy(1);
				}

			} catch (Exception e2) {
				b = false;
				sErro = e2.getMessage();
				e2.printStackTrace();
			}
		}
		return b;
	};

	/**
	 * Adds the product count to the bar, then makes one getestoquecor request per local product
	 * through SincEstoqueCor.
	 */
	public boolean SincEstoqueG() {
		boolean b = true;
		produtosDAO dao1a = new produtosDAO(getBaseContext());
		List<ProdutoDTO> Lista = dao1a.getAll("%");
		progress.setMax(progress.getMax() + Lista.size());
		for (int i = 0; i < Lista.size(); i++) {
			int prod = Lista.get(i).get_ID();
			SincEstoqueCor(prod);
			progress.incrementProgressBy(1);
		}
		return b;
	};

	/**
	 * Replaces the seller table with the server's list and stamps today's date (yyyy-MM-dd) as
	 * DT_GORDURA. It also copies SENHA, SINCRONIA and CPLCOR into config row fields; with several
	 * sellers, the last row's values are the ones kept.
	 */
	public boolean SincVendedor() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getVendedor.php?key=" + key;
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		vendedorDAO dao = new vendedorDAO(getBaseContext());
		dao.deleteALL();
		configDAO daoc = new configDAO(getBaseContext());
		// A fresh configDTO carries only the three fields set below into updatesenha and
		// updateSincro.
		configDTO conf = new configDTO();
		try {
			jsonArray = new JSONArray(strJSON);
			vendedorDTO vend = new vendedorDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				vend.set_ID(ob.getInt("FRN_CODIGO"));
				vend.setVND_NOME(ob.getString("FRN_RAZAOSOCIAL").toString());
				vend.setGORDURA(Double.parseDouble(ob.getString("FRN_GORDURA").toString()));
				vend.setVND_MINIMO(Double.parseDouble(ob.getString("PEDMIN").toString()));
				vend.setACERTOEXTRA(Integer.valueOf(ob.getString("PRM_MOVEL_ACERTOEXTRA").toString()));
				vend.setDISTRIBEXTRA(Integer.valueOf(ob.getString("PRM_MOVEL_DISTRIBEXTRA").toString()));
				Date x = new Date();
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				vend.setDT_GORDURA(sdf1.format(x));
				dao.insert(vend);
				conf.set_SENHA(ob.getString("SENHA").toString());
				conf.setSINCRONIA(ob.getInt("SINCRONIA"));
				conf.setCOR(ob.getInt("CPLCOR"));

			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		// Config is written only when parsing finished without an exception, so a partial reply
		// never changes the stored password or sync flags.
		if (b) {
			daoc.updatesenha(conf);
			daoc.updateSincro(conf);
		}
		return b;
	};

	/**
	 * Clears the complement table, then inserts every row from getComplemento, reusing one DTO.
	 */
	public boolean SincComplemento() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getComplemento.php?key=" + key;
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		complementoDAO dao = new complementoDAO(getBaseContext());
		dao.deleteALL();
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			complementoDTO comp = new complementoDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				comp.set_ID(ob.getInt("CPL_CODIGO"));
				comp.setCPL_COMPLEMENTO(ob.getString("CPL_COMPLEMENTO").toString());
				comp.setCPL_GRADE(ob.getString("CPL_GRADE").toString());
				comp.setCPL_SITUACAO(ob.getString("CPL_SITUACAO").toString());
				comp.setCPL_SEQ(ob.getInt("CPL_SEQ"));
				dao.insert(comp);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	};

	/**
	 * Clears the colour table, then inserts every row from getCor, reusing one DTO.
	 */
	public boolean SincCor() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getCor.php?key=" + key;
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		corDAO dao = new corDAO(getBaseContext());
		dao.deleteALL();
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			corDTO cor = new corDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				cor.set_ID(ob.getInt("COR_CODIGO"));
				cor.setCOR_DESCRICAO(ob.getString("COR_DESCRICAO").toString());
				cor.setCOR_ABREVIATURA(ob.getString("COR_ABREVIATURA").toString());
				cor.setCOR_SITUACAO(ob.getString("COR_SITUACAO").toString());
				dao.insert(cor);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	};

	/**
	 * Updates only the credit balance and today's date on existing clients through updateLIM; it
	 * does not clear or insert clients.
	 */
	public boolean SinclimiteNOTREAD() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getlimite.php?key=" + key;
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		clientesDAO dao = new clientesDAO(getBaseContext());
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			clienteDTO cli = new clienteDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				cli.set_ID(ob.getInt("CLN_CODIGO"));
				cli.setCLN_LIMITECREDITO(Double.parseDouble(ob.getString("SALDO_CREDITO").toString()));
				Date x = new Date();
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				cli.setCLN_DATA_LIM(sdf1.format(x));
				// Each row is applied on its own, so clients missing from the reply keep their
				// earlier limit and date.
				dao.updateLIM(cli);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	}

	/**
	 * Calls pendALL before the download and then sets SALDOATUAL through updatePEND for each
	 * client in the reply.
	 */
	public boolean SincPendNOTREAD() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getpend.php?key=" + key;
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		clientesDAO dao = new clientesDAO(getBaseContext());
		// This runs before the request is parsed, so a failed or malformed reply still leaves the
		// pendALL change in place.
		dao.pendALL();
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			clienteDTO cli = new clienteDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				cli.set_ID(ob.getInt("CLN_CODIGO"));
				cli.setPEND((Double.parseDouble(ob.getString("SALDOATUAL").toString())));
				dao.updatePEND(cli);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	}

	/**
	 * Writes the OBJEQUIP text for each listed client through updateEQUIP, without a reset step
	 * first.
	 */
	public boolean SincEquipNOTREAD() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getequip.php?key=" + key;
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		clientesDAO dao = new clientesDAO(getBaseContext());
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			clienteDTO cli = new clienteDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				cli.set_ID(ob.getInt("CLN_CODIGO"));
				cli.setEQUIPOBS((ob.getString("OBJEQUIP").toString()));
				dao.updateEQUIP(cli);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	}

	/**
	 * Calls bonifALL, then stores each listed client's bonus text, bonus total and exchange total
	 * for this seller.
	 */
	public boolean SincBonifNOTREAD() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getbonif.php?key=" + key + "&vnd=" + String.valueOf(vnd);
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		clientesDAO dao = new clientesDAO(getBaseContext());
		dao.bonifALL();
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			clienteDTO cli = new clienteDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				cli.set_ID(ob.getInt("CLN_CODIGO"));
				cli.setBONIFOBS((ob.getString("OBJBONIF").toString()));
				cli.setBONIF((Double.parseDouble(ob.getString("TOTALBONIF").toString())));
				cli.setTROCAS((Double.parseDouble(ob.getString("TOTALTROCA").toString())));
				dao.updateBONIF(cli);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	}

	/**
	 * Calls vendasALL, then stores current sales text and total plus the earlier sales, bonus and
	 * exchange values for each listed client.
	 */
	public boolean SincVendasNOTREAD() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/distrib/getvendas2.php?key=" + key + "&vnd=" + String.valueOf(vnd);
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		clientesDAO dao = new clientesDAO(getBaseContext());
		dao.vendasALL();
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			clienteDTO cli = new clienteDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				cli.set_ID(ob.getInt("CLN_CODIGO"));
				cli.setVENDASOBS((ob.getString("OBJVENDAS").toString()));
				cli.setVENDAS((Double.parseDouble(ob.getString("TOTALVENDA").toString())));
				cli.setVENDASANT((Double.parseDouble(ob.getString("OS_VENDAANT").toString())));
				cli.setBONIFANT((Double.parseDouble(ob.getString("OS_BONIFANT").toString())));
				cli.setTROCASANT((Double.parseDouble(ob.getString("OS_TROCAANT").toString())));
				dao.updateVENDAS(cli);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	}

	/**
	 * Calls diasncompraALL before downloading, then writes DIAS_UCOMPRA for each listed client.
	 */
	public boolean SincDiasNcompraNOTREAD() {
		Util u = new Util();
		boolean b = true;
		clientesDAO dao = new clientesDAO(getBaseContext());
		dao.diasncompraALL();

		str = "http://" + ipServidor + "/distrib/getdiasncompra.php?key=" + key;
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			clienteDTO cli = new clienteDTO();
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				cli.set_ID(ob.getInt("CLN_CODIGO"));
				cli.setCLN_DIASNCOMPRA((ob.getInt("DIAS_UCOMPRA")));
				dao.updateDIASNCOMPRA(cli);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	}

	/**
	 * Clears the whole discount table and loads the quantity-break discounts that getdesconto
	 * returns for one product. It uses the second set of buffers so it can run inside another
	 * method's row loop.
	 */
	public boolean SincDesconto(int prod) {
		Util u2 = new Util();
		boolean b2 = true;
		str2 = "http://" + ipServidor + "/distrib/getdesconto.php?key=" + key + "&prd=" + String.valueOf(prod);
		descontosDAO dao = new descontosDAO(getBaseContext());
		dao.deleteALL();
		if (!str2.trim().equals("")) {
			strJSON2 = null;
			strJSON2 = u2.readHttp(str2).toString();
			try {
				jsonArray2 = new JSONArray(strJSON2);
				descontosDTO desc = new descontosDTO();
				for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
					ob2 = jsonArray2.getJSONObject(i2);
					desc.set_ID(ob2.getInt("DSC_CODIGO"));
					desc.setDESC_PRD_CODIGO(ob2.getInt("PRD_CODIGO"));
					desc.setDESC_PERC((Double.parseDouble(ob2.getString("DSC_PDESC").toString())));
					desc.setDESC_QTDE((Double.parseDouble(ob2.getString("DSC_QTDE").toString())));
					dao.insert(desc);
				}
			} catch (Exception e2) {
				b2 = false;
				sErro = e2.getMessage();
				e2.printStackTrace();
			}
		}
		return b2;
	};

	/**
	 * Replaces stored stock for one product: deleteprd removes its old rows, then only
	 * complement/colour rows with positive ESTOQUE are inserted.
	 */
	public boolean SincEstoqueCor(int prod) {
		Util u2 = new Util();
		boolean b2 = true;
		str2 = "http://" + ipServidor + "/distrib/getestoquecor.php?key=" + key + "&prd=" + String.valueOf(prod);
		strJSON2 = null;
		strJSON2 = u2.readHttp(str2).toString();
		estoqueDAO dao = new estoqueDAO(getBaseContext());
		estoqueDTO est = new estoqueDTO();
		est.setPRD_CODIGO(prod);
		// At this point est holds only the requested product code, which is why the delete uses
		// the prod argument and not a value from the reply.
		dao.deleteprd(est);
		try {
			jsonArray2 = new JSONArray(strJSON2);
			for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
				ob2 = jsonArray2.getJSONObject(i2);
				est.setCPL_CODIGO(ob2.getInt("CPL_CODIGO"));
				est.setCOR_CODIGO(ob2.getInt("COR_CODIGO"));
				est.setPRD_CODIGO(ob2.getInt("PRD_CODIGO"));
				// Zero or negative stock is skipped, so a product/complement/colour combination
				// with no row means no stock.
				if ((Double.parseDouble(ob2.getString("ESTOQUE").toString()) > 0)) {
					est.setEST_QTDE(ob2.getDouble("ESTOQUE"));
					dao.insert(est);
				}
			}
		} catch (Exception e2) {
			b2 = false;
			Log.d("ERRO LISTA", e2.getMessage());
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b2;
	};

	/**
	 * Makes no request: it rebuilds the payment-type table with two fixed entries, 1 "A VISTA" and
	 * 2 "A PRAZO", both at level 0.
	 */
	public boolean SincTipopag() {
		boolean b2 = true;
		str2 = "http://" + ipServidor + "/distrib/gettipopag.php?key=" + key;
		strJSON2 = null;
		TipopagDAO dao = new TipopagDAO(getBaseContext());
		TipopagDTO est = new TipopagDTO();
		dao.deleteALL();
		for (int i2 = 0; i2 < 2; i2++) {
			est.set_ID(i2 + 1);
			if (i2 == 0) {
				est.setTP_NOME("A VISTA");
			} else {
				est.setTP_NOME("A PRAZO");
			}
			est.setTP_NIVEL(0);
			dao.insert(est);
		}
		return b2;
	};

	/**
	 * Returns the client's minimum only when it still blocks the order. For example, minimum 100
	 * with status "A" and total 80 returns 100, while total 120, another status, or a zero minimum
	 * returns 0.
	 */
	public double verifica_minimo(int Pedido) {
		PedidoDTO pedi = new PedidoDTO();
		pedidosDAO ped = new pedidosDAO(getBaseContext());
		pedi = ped.getById(Pedido);
		clienteDTO cli = new clienteDTO();
		clientesDAO cliente = new clientesDAO(getBaseContext());
		cli = cliente.getById(pedi.getCLN_CODIGO());
		Double totped = pedi.getPED_TOTAL();
		Double minimo = cli.getCLN_MINIMO();
		String tipo = pedi.getPED_STATUS();
		if (minimo > 0 && tipo.equals("A")) {
			if (totped < minimo) {
			} else {
				minimo = 0.0;
			}
		} else {
			minimo = 0.0;
		}
		return minimo;
	}

	/**
	 * Sends each active order with getAllATV(0, vepedidofechado) that passes verifica_minimo. b is
	 * overwritten by every send, so it reflects the last order sent, not all of them.
	 */
	public boolean SincPedidoNOTREAD(int Pedido) throws IOException, JSONException {
		boolean b = true;
		sErro1 = "";
		sErro = "";
		int vendedor = 0;
		pedidosDAO pedp = new pedidosDAO(getBaseContext());
		List<PedidoDTO> Listap = pedp.getAllATV(vendedor, vepedidofechado);
		progress.setMax(progress.getMax() + Listap.size());
		for (int i = 0; i < Listap.size(); i++) {
			int pddm = Listap.get(i).get_ID();
			double min = verifica_minimo(pddm);
			// Orders still below the client's minimum are skipped but still counted on the
			// progress bar.
			if (min <= 0.0) {
				b = this.SincPedidoOBJ(pddm);
			}
			progress.incrementProgressBy(1);
		}
		return b;
	};

	/**
	 * Reloads address, key and seller from config row 1 before use, then replaces the
	 * load-distribution orders. For each order it clears and re-downloads its items, storing them
	 * both as order items and as products grouped under that order's code.
	 */
	public boolean SincPedidoCargaNOTREAD() {
		boolean b2 = true;
		configDTO  confDTO= new configDTO();
		configDAO confDAO = new configDAO(getBaseContext());
		confDTO = confDAO.getById(1);
		ipServidor=confDTO.getIP().toString();
		key="SERVER_KEY_PLACEHOLDER";
		vnd=confDTO.getVND_CODIGO();
		pedido10DAO PED10 = new pedido10DAO(getBaseContext());
		Util u = new Util();
		Pedido10DTO PED10DTO = new Pedido10DTO();
		// deleteALL is given an empty DTO, so the pedido10 table is rebuilt from this reply alone.
		PED10.deleteALL(PED10DTO);
		str = "http://" + ipServidor + "/distrib/getPedido.php?key=" + key + "&vnd=" + String.valueOf(vnd);
		String strJSON = u.readHttp(str).toString();
		try {
			jsonArray = new JSONArray(strJSON);
			progress.setMax(progress.getMax() + jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				ob = jsonArray.getJSONObject(i);
				PED10DTO.setPEDIDO(ob.getString("OS_CODIGO").toString());
				PED10DTO.setPED_VENDEDOR(ob.getString("FRN_RAZAOSOCIAL").toString());
				PED10DTO.setPED_TOTAL((Double.parseDouble(ob.getString("OS_VLRTOTAL").toString())));
				PED10DTO.setCLIENTE(ob.getString("CLN_RAZAOSOCIAL").toString());
				String dt = ob.getString("OS_DATAOS").toString();
				PED10DTO.setPED_GORDURA(0.0);
				// Reorders characters 8–9, 5–6 and 0–3 of the server's year-month-day text into
				// dd/MM/yyyy; a value shorter than 10 characters throws and ends all remaining
				// orders.
				dt = dt.substring(8, 10) + "/" + dt.substring(5, 7) + "/" + dt.substring(0, 4);
				PED10DTO.setPED_DATA(dt);
				// The observation field is reused to hold the order's total quantity, parsed and
				// turned back into text, for example "5" becomes "5.0".
				PED10DTO.setPED_OBS(String.valueOf((Double.parseDouble(ob.getString("TQTDE").toString()))));
				PED10.insert(PED10DTO);
				progress.incrementProgressBy(1);
				Items10DAO it = new Items10DAO(getBaseContext());
				item10DTO prd = new item10DTO();
				String pedido = ob.getString("OS_CODIGO").toString();
				it.deleteitALL(Integer.valueOf(pedido));
				produtosDAO proddao = new produtosDAO(getBaseContext());
				ProdutoDTO prod = new ProdutoDTO();
				// Products belonging to this order are removed before the items are re-inserted,
				// so items dropped on the server disappear locally.
				proddao.deleteALL(pedido);
				ProdutoDTO dpr = new ProdutoDTO();
				str = "http://" + ipServidor + "/distrib/getItens.php?key=" + key + "&cod=" + pedido.trim();
				String strJSON2 = u.readHttp(str).toString();
				try {
					jsonArray2 = new JSONArray(strJSON2);
					progress.setMax(progress.getMax() + jsonArray2.length());
					for (int j = 0; j < jsonArray2.length(); j++) {
						ob2 = jsonArray2.getJSONObject(j);

						prd.setPED_CODIGO(Integer.valueOf(pedido));
						prd.setPRD_CODIGO(Integer.valueOf(ob2.getString("PRD_CODIGO").toString()));
						prd.setITP_QTDE((Double.parseDouble(ob2.getString("IOS_QTDE").toString())));
						prd.setITP_VLRUNIT((Double.parseDouble(ob2.getString("IOS_VLR_UNITARIO").toString())));
						prd.setCPL_CODIGO(Integer.valueOf(ob2.getString("CPL_CODIGO").toString()));
						prd.setCOR_CODIGO(Integer.valueOf(ob2.getString("COR_CODIGO").toString()));
						prd.setITP_OBS(ob2.getString("IOS_OBS").toString());
						it.insert(prd);
						prod.set_ID(Integer.parseInt(ob2.getString("PRD_CODIGO").toString()));
						prod.setPRD_EAN13(ob2.getString("PRD_EAN13").toString());
						prod.setPRD_REFERENCIA(ob2.getString("PRD_REFERENCIA").toString());
						prod.setPRD_NOME(ob2.getString("PRD_NOME").toString());
						prod.setPRD_DESC(0.0);
						prod.setPRD_ESTOQUE(Integer.valueOf(ob2.getString("IOS_QTDE").toString()));
						prod.setPRD_PRECO((Double.parseDouble(ob2.getString("IOS_VLR_UNITARIO").toString())));
						prod.setPRD_ORDEMSUB(0);
						prod.setPRD_SUBGRUPO("");
						prod.setPRD_PROMO(0.0);
						prod.setPRD_GRUPO("");
						// The order code is stored as the product's group code, which keys the
						// getById(product, order) lookup below and the price lookup in
						// SincPedidoOBJ.
						prod.setPRD_GRPCOD(Integer.valueOf(pedido));
						prod.setPRD_RESERVA(0);

						dpr = proddao.getById(Integer.valueOf(ob2.getString("PRD_CODIGO").toString()), Integer.valueOf(pedido));
						if (dpr == null) {
							proddao.insert(prod);
						} else {
							proddao.update(prod);
						}
						progress.incrementProgressBy(1);
					}
				} catch (Exception e3) {
					sErro = e3.getMessage();
					e3.printStackTrace();
				}
			}
		} catch (Exception e2) {
			b2 = false;
			Log.d("ERRO PED CARGA", e2.getMessage());
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b2;
	};

	/**
	 * Sends one local order with its items as JSON to setPedidoPOST and then marks it as sent with
	 * a new status. It returns false with sErro set on the first order the server rejects, so
	 * later orders in the list are not sent.
	 */
	public boolean SincPedidoOBJ(int Pedido) throws JSONException, IOException {
		boolean b = true;
		sErro1 = "";
		sErro = "";
		pedidosDAO ped = new pedidosDAO(getBaseContext());
		List<PedidoDTO> Lista = ped.getPED(Pedido);
		String numPedz = "0";
		for (int i = 0; i < Lista.size(); i++) {// Lista todos os pedidos
			int tp = Lista.get(i).getTPPAG();
			Double tot = Lista.get(i).getPED_TOTAL();
			Double desconto = 0.0;
			Double gordura = Lista.get(i).getPED_GORDURA();
			// Example with TPCONF "P": total 200 and GORDURA 5 give desconto 10 and gordura 0.
			// With "V" the 5 is sent as an absolute discount; with any other mode it goes out as
			// "gordura".
			if (TPCONF.equals("P")) {
				desconto = tot * gordura / 100;
				gordura = 0.0;
			}
			if (TPCONF.equals("V")) {
				desconto = gordura;
				gordura = 0.0;
			}
			Double latitude = Lista.get(i).getPED_LAT();
			Double longitude = Lista.get(i).getPED_LONG();
			int cli = Lista.get(i).getCLN_CODIGO();
			String obs = Lista.get(i).getPED_OBS();
			obs = removerAcentos(obs);
			String hora = Lista.get(i).getPED_HORA();
			int vend = Lista.get(i).getPED_VENDEDOR();
			String status = Lista.get(i).getPED_STATUS();
			int pddm = Lista.get(i).get_ID();
			int pedido = Lista.get(i).get_ID();
			obs_cut = obs.trim();
			previsao = Lista.get(i).getPED_PREV();
			if (previsao != null) {
				previsao = Lista.get(i).getPED_PREV();
			} else {
				previsao = "";
			}
			pedsrv = " ";
			// An observation like "PedServ:123-text" gives pedsrv "123" and obs_cut "text". The
			// text must contain a '-' after the colon, or substring throws.
			if (obs.length() > 8) {
				String pp = obs.substring(0, 8);
				if (pp.equals("PedServ:")) {
					pedsrv = obs.substring(obs.toUpperCase().indexOf(":") + 1, obs.toUpperCase().indexOf("-"));
					obs_cut = obs.substring(obs.toUpperCase().indexOf("-") + 1, obs.length());
				}
			}
			// The payload has the shape {"vnd":..., "pedido":[order]}, with the order's lines
			// under "itens". Optional keys are left out when zero or blank.
			JSONObject Parent = new JSONObject();
			JSONArray array = new JSONArray();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("cln_codigo", String.valueOf(cli));
			jsonObj.put("pdd_total", String.format("%8.2f", tot).trim());
			jsonObj.put("pdd_obs", obs_cut.replaceAll("%", "p.") + " - MobileCod: " + String.valueOf(pedido));
			jsonObj.put("vnd_codigo", String.valueOf(vend));
			jsonObj.put("pdd_hora", hora);

			if (latitude > 0) {
				jsonObj.put("pdd_lat", latitude);
			}
			if (longitude > 0) {
				jsonObj.put("pdd_long", longitude);
			}
			if (gordura > 0) {
				jsonObj.put("gordura", String.format("%8.2f", gordura).trim());
			}
			if (desconto > 0) {
				jsonObj.put("desconto", String.format("%8.2f", desconto).trim());
			}
			jsonObj.put("pdd_codigom", String.valueOf(pddm));
			jsonObj.put("pdd_status", status);

			if (pedsrv.trim().length() > 0) {
				jsonObj.put("pdd_pedsrv", pedsrv.trim());
			}
			if (tp > 0) {
				jsonObj.put("tpcodigo", String.valueOf(tp));
			}
			if (previsao.trim().length() > 0) {
				jsonObj.put("previsao", previsao);
			}
			String numPed = String.valueOf(pddm);
			itemsDAO it = new itemsDAO(getBaseContext());
			List<itemDTO> Listait = it.getAll(pedido, "");
			produtosDAO prddao = new produtosDAO(getBaseContext());

			// Index of the last item; that item carries "pdd_ultimo" with this index, which marks
			// the end of the list.
			int itt = Listait.size() - 1;
			JSONArray arrayit = new JSONArray();
			for (int z = 0; z < Listait.size(); z++) {
				JSONObject jsonObjit = new JSONObject();

				int prd_codigo = Listait.get(z).getPRD_CODIGO();
				// The reference price comes from the product row stored for this order, and falls
				// back to the item's own unit price when no such row exists.
				ProdutoDTO prd = prddao.getById(prd_codigo, Integer.valueOf(numPed));
				double vunitorig;
				if (prd == null) {
					vunitorig = Listait.get(z).getITP_VLRUNIT();

				} else {
					vunitorig = prd.getPRD_PRECO();
				}
				double qtde = Listait.get(z).getITP_QTDE();
				double vunit = Listait.get(z).getITP_VLRUNIT();
				String tipo = Listait.get(z).getITP_TIPO();
				int cpl = Listait.get(z).getCPL_CODIGO();
				// Example: reference 10 and unit 8 give vdesc 2 and pdesc 20; if the unit price is
				// above the reference, both are set to zero below.
				double vdesc = vunitorig - vunit;
				double vtot = vunit * qtde;
				double pdesc = 100 - ((100 * vunit) / vunitorig);
				String obsit = Listait.get(z).getITP_OBS();
				obsit = removerAcentos(obsit);
				if (vdesc < 0) {
					vdesc = 0.0;
					pdesc = 0.0;
				}

				if (z == itt) {
					jsonObjit.put("pdd_ultimo", String.valueOf(itt));
				}
				jsonObjit.put("qtde", String.format("%8.2f", qtde).trim());
				jsonObjit.put("vunit", String.format("%8.2f", vunit).trim());
				if (vdesc > 0) {
					jsonObjit.put("vdesc", String.format("%8.2f", vdesc).trim());
				}
				if (pdesc > 0) {
					jsonObjit.put("pdesc", String.format("%8.2f", pdesc).trim());
				}
				jsonObjit.put("vtot", String.format("%8.2f", vtot).trim());
				if (obsit.trim().length() > 0) {
					jsonObjit.put("obsit", obsit.replaceAll("%", "p.").replaceAll("\r\n", " ").trim());
				}
				jsonObjit.put("prd_codigo", String.valueOf(prd_codigo));
				// The complement code is sent only with discounted lines, and cor_codigo is just a
				// "1"/"0" flag for whether the line has an observation.
				if (pdesc > 0) {
					jsonObjit.put("cpl_codigo", String.valueOf(cpl));
				}

				if (obsit.trim().length() > 0) {
					jsonObjit.put("cor_codigo", "1");
				} else {
					jsonObjit.put("cor_codigo", "0");

				}
				jsonObjit.put("tipo", tipo);

				arrayit.put(jsonObjit);
				jsonObj.put("itens", arrayit);

			}
			array.put(jsonObj);
			Parent.put("vnd", String.valueOf(vend));
			Parent.put("pedido", array);

			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
				HttpConnectionParams.setSoTimeout(httpParams, 20000);
				HttpClient client1 = new DefaultHttpClient(httpParams);
				String url = "http://" + ipServidor + "/distrib/setPedidoPOST.php";
				HttpPost request = new HttpPost(url);
				// The same JSON is sent twice: as an indented UTF-8 body and as a compact "json"
				// request header.
				request.setEntity(new ByteArrayEntity(Parent.toString(1).getBytes("UTF8")));
				request.setHeader("json", Parent.toString());
				HttpEntity entity = client1.execute(request).getEntity();
				if (entity != null) {
					InputStream is = entity.getContent();
					// The reply is read as ISO-8859-1 and reduced by stripNonDigits, so only
					// digits, '-', '.' and '/' remain. "-1" means outside allowed hours and an
					// empty reply means not saved.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(stripNonDigits(line));
					}
					// Set response
					is.close();
					numPedz = sb.toString();
					if (numPedz.trim().equals("-1")) {
						b = false;
						sErro = "FORA DE HORARIO! PEDIDO NAO GRAVADO!  ";
						return b;
					}
					if (numPedz.trim().equals("")) {
						b = false;
						sErro = "PEDIDO NAO GRAVADO!  ";
						return b;
					}
				}
			} catch (Throwable t) {
				b = false;
				sErro = "ERRO! PEDIDO NAO GRAVADOS!" + " : " + t.toString();
				return b;
			}
			// If no entity came back, numPedz is still "0", which is treated as a failed save.
			if (sErro.equals("")) {
				if (numPedz.trim().equals("0")) {
					b = false;
					sErro = "ERRO! PEDIDO NAO GRAVADO!  ";
					return b;
				}
				PedidoDTO dto1a = new PedidoDTO();
				pedidosDAO pedido1a = new pedidosDAO(getBaseContext());
				dto1a.set_ID(pedido);
				// The local status advances after a successful send: V→P, B→F, T→H, and anything
				// else →E. For the last case an email URL is only built and logged.
				if (status.equals("V")) {
					dto1a.setPED_STATUS("P");
				} else {
					if (status.equals("B")) {
						dto1a.setPED_STATUS("F");
					} else {
						if (status.equals("T")) {
							dto1a.setPED_STATUS("H");
						} else {
							dto1a.setPED_STATUS("E");
							str = "http://" + ipServidor + "/distrib/setEmail.php?key=" + key + "&pedido=" + numPedz;
							Log.d("email", str);
						}
					}
				}
				dto1a.setPED_OBS(obs_cut.trim());
				pedido1a.updateENVPed(dto1a.getPED_STATUS(), pedido);

				try {
					int cliz = Integer.valueOf(numPed);
				} catch (Exception e) {
					b = false;
				}
			}

		}
		return b;
	}

	/**
	 * Uploads each client flagged "N" through a GET with URL-encoded fields. It then replaces the
	 * local client code with the server's code in both the orders and clients tables.
	 */
	public boolean SincCliNovoNOTREAD() {
		Util u = new Util();
		boolean b = true;
		clientesDAO dao1a = new clientesDAO(getBaseContext());
		List<clienteDTO> Lista = dao1a.getAllNovo("N");
		for (int i = 0; i < Lista.size(); i++) {
			String nome = Lista.get(i).getCLN_NOME();
			String cnpj = Lista.get(i).getCLN_CNPJ();
			String fone = Lista.get(i).getCLN_FONE();
			String cidade = Lista.get(i).getCLN_CIDADE();
			String endereco = Lista.get(i).getCLN_ENDERECO();
			String uf = Lista.get(i).getCLN_UF();
			String cep = Lista.get(i).getCLN_CEP();
			String bairro = Lista.get(i).getCLN_BAIRRO();
			String email = Lista.get(i).getCLN_EMAIL();
			String ie = " ";
			String obs = Lista.get(i).getCLN_OBS();
			int codcli = Lista.get(i).get_ID();
			try {
				String str = "http://" + ipServidor + "/distrib/setClienteNovo.php?key=" + key + "&cln_codigo=" + String.valueOf(codcli);
				str = str + "&cln_nome=" + URLEncoder.encode(nome, "UTF-8");
				str = str + "&cln_cnpj=" + URLEncoder.encode(cnpj, "UTF-8");
				str = str + "&cln_fone=" + URLEncoder.encode(fone, "UTF-8");
				str = str + "&cln_cidade=" + URLEncoder.encode(cidade, "UTF-8");
				str = str + "&cln_ende=" + URLEncoder.encode(endereco, "UTF-8");
				str = str + "&cln_uf=" + URLEncoder.encode(uf, "UTF-8");
				// Negative seller codes are sent as 0; the field itself keeps the clamped value
				// for later clients.
				if (vnd1 < 0) {
					vnd1 = 0;
				}
				str = str + "&frn_codigo=" + String.valueOf(vnd1);
				str = str + "&frn_cep=" + URLEncoder.encode(cep, "UTF-8");
				str = str + "&frn_bairro=" + URLEncoder.encode(bairro, "UTF-8");
				str = str + "&frn_email=" + URLEncoder.encode(email, "UTF-8");
				str = str + "&frn_ie=" + URLEncoder.encode(ie, "UTF-8");
				str = str + "&frn_obs=" + URLEncoder.encode(obs, "UTF-8");
				str = u.readHttp(str).toString();
				// The trimmed reply must be an integer code; otherwise Integer.valueOf throws, the
				// catch sets b and sErro, and this client keeps its local code.
				if (!str.equals(null) && !str.equals("")) {
					pedidosDAO pedido1a = new pedidosDAO(getBaseContext());
					pedido1a.updateCLIP(codcli, Integer.valueOf(str.trim()));
					clientesDAO cliente1a = new clientesDAO(getBaseContext());
					cliente1a.updateCLIPC(codcli, Integer.valueOf(str.trim()));
				}
			} catch (Exception e2) {
				b = false;
				sErro = e2.getMessage();
				e2.printStackTrace();
			}
		}
		return b;
	};

	@Override
	public void run() {

	}

	/**
	 * Returns the HTTP status of a GET to u, with a 4.5 s connect timeout and a 3 s read timeout.
	 * It returns -1 when the reply is not valid HTTP and throws IOException when the host cannot
	 * be reached.
	 */
	public int getHTTPResponseStatusCode(String u) throws IOException {
		URL url = null;
		HttpURLConnection http = null;
		int responseCode = -1;
		url = new URL(u);
		http = (HttpURLConnection) url.openConnection();
		// Sends an empty User-Agent header with the probe.
		http.setRequestProperty("User-Agent", "");
		http.setReadTimeout(3000);
		http.setConnectTimeout(4500);
		responseCode = http.getResponseCode();
		http.disconnect();
		return responseCode;
	}

	public void enable(boolean b) {

		enabled = b;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return enabled ? super.dispatchTouchEvent(ev) : true;
	}

	/**
	 * Pulls the seller's open collection orders and inserts those not yet stored locally. For each
	 * order whose items for (order, SAC) are not yet stored, it downloads the items and calls
	 * SincUPPEDIDO with "E".
	 */
	public boolean SincPedidoIN() {
		Util u = new Util();
		boolean b = true;
		str = "http://" + ipServidor + "/recolhe/getpedidoOpen.php?key=" + key + "&forn=" + String.valueOf(vnd);
		Log.d("pedido  AQUI  ", str);
		strJSON = null;
		strJSON = u.readHttp(str).toString();
		pedidosRecDAO dao = new pedidosRecDAO(getBaseContext());
		try {
			jsonArray = new JSONArray(strJSON);
			for (int i = 0; i < jsonArray.length(); i++) {
				PedidoRecDTO ped = new PedidoRecDTO();
				ob = jsonArray.getJSONObject(i);
				ped.set_ID(ob.getInt("OS_CODIGO"));
				ped.setPED_VENDEDOR(vnd);
				ped.setPED_TOTAL((Double.parseDouble(ob.getString("OS_VLRTOTAL").toString())));
				ped.setPED_STATUS(ob.getString("OS_STATUS").toString());
				// The client code field is filled with the seller code, the same value as
				// PED_VENDEDOR.
				ped.setCLN_CODIGO(vnd);
				ped.setPED_DATA(ob.getString("OS_DATAOS").toString());
				pedidosRecDAO dao1 = new pedidosRecDAO(getBaseContext());
				PedidoRecDTO dt1 = new PedidoRecDTO();
				Integer nped = ob.getInt("OS_CODIGO");
				int sacoleira = ob.getInt("SAC");
				dt1 = dao1.getById(nped);
				if (dt1 == null) {
					Log.d("pedido  AQUI 1 " + ob.getString("OS_DATAOS").toString() + "  " + ob.getString("OS_VLRTOTAL").toString(), str);
					dao.insert(ped);
				}
				itemsRecDAO dao1e = new itemsRecDAO(getBaseContext());
				// An item count of zero is what triggers the item download, so items are not
				// fetched again on later syncs.
				int conta = dao1e.getconta(nped, sacoleira);
				Log.d("pedido  AQUI 2 ", str);
				if (conta == 0) {
					Log.d("pedido  AQUI 3 ", str);
					SincItensIN(nped, sacoleira);
					SincUPPEDIDO(nped, sacoleira, "E");
				}
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;
	};

	/**
	 * Stores the items of one open collection order, with delivered quantity 0 and the server
	 * quantity as the total, stamped with today's date. It uses str2/jsonArray2/obi so the
	 * caller's loop state in jsonArray and ob stays intact.
	 */
	public boolean SincItensIN(int nped, int sacoleira) {
		Util u = new Util();
		boolean b = true;
		str2 = "http://" + ipServidor + "/recolhe/getItensOpen.php?key=" + key + "&cod=" + String.valueOf(nped) + "&sac=" + String.valueOf(sacoleira);
		strJSON2 = null;
		strJSON2 = u.readHttp(str2).toString();
		itemsRecDAO dao = new itemsRecDAO(getBaseContext());
		try {
			jsonArray2 = new JSONArray(strJSON2);
			progress.setMax(progress.getMax() + jsonArray2.length());
			for (int i1 = 0; i1 < jsonArray2.length(); i1++) {
				itemRecDTO iped = new itemRecDTO();
				obi = jsonArray2.getJSONObject(i1);
				iped.setPED_CODIGO(nped);
				iped.setPRD_NOME(obi.getString("PRD_NOME").toString());
				iped.setPRD_EAN13(obi.getString("PRD_EAN13").toString());
				iped.setCLN_NOME(obi.getString("CLN_RAZAOSOCIAL").toString());
				iped.setPRD_REFERENCIA(obi.getString("PRD_REFERENCIA").toString());
				iped.setPRD_ATUCOMISS((obi.getString("COMISS").toString().trim()));
				iped.setITP_QTDETOT((Double.parseDouble(obi.getString("ITS_QTDE").toString())));
				iped.setPRD_CODIGO(obi.getInt("PRD_CODIGO"));
				iped.setITP_QTDE(0.0);
				iped.setITP_VLRUNIT((Double.parseDouble(obi.getString("ITS_VLRUNIT").toString())));
				iped.setITP_PERCCOMISSAO((Double.parseDouble(obi.getString("ITS_PERCCOMISSAO").toString())));
				Date x = new Date();
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
				iped.setITP_ULTDATA(sdf1.format(x));
				iped.setCLN_CODIGO(obi.getInt("CLN_CODIGO"));
				dao.insert(iped);
				progress.incrementProgressBy(1);
			}
		} catch (Exception e2) {
			b = false;
			sErro = e2.getMessage();
			e2.printStackTrace();
		}
		return b;

	};

	/**
	 * Sends only the seller code and the status; the pedido and sacoleira arguments are not part
	 * of the URL. The result is false only when the request throws, whatever text comes back.
	 */
	public boolean SincUPPEDIDO(int pedido, int sacoleira, String status) {
		Util u = new Util();
		boolean b = true;
		try {
			String str = "http://" + ipServidor + "/recolhe/setPedidoUP2.php" + "?key=" + key + "&vnd_codigo=" + String.valueOf(vnd) + "&status=" + status;
			str = u.readHttp(str).toString();
			if (!str.equals(null) && !str.equals("")) {
				b = true;
			}
		} catch (Exception e) {
			b = false;
			sErro = e.getMessage();
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Sends each active collection record to setPedido_sac_tmp, then confirms the batch with
	 * setPedido2. It starts by calling limpa_retorna_REPRE for the seller even when there is
	 * nothing to send.
	 */
	public boolean SincPedidoOUTNOTREAD() {
		Util u = new Util();
		boolean b = true;
		itemsRecDAO dao1 = new itemsRecDAO(getBaseContext());
		pedidosRecDAO ped = new pedidosRecDAO(getBaseContext());
		List<PedidoRecDTO> Lista = ped.getAllATV();
		int itt = Lista.size() - 1;
		String strL = "http://" + ipServidor + "/recolhe/limpa_retorna_REPRE.php?key=" + key + "&vnd_codigo=" + String.valueOf(vnd);
		strL = u.readHttp(strL).toString();
		if (Lista.size() == 0) {
			b = true;
		} else {
			// The bar is reset to this list's size, which discards the maximum added by earlier
			// steps.
			progress.setMax(Lista.size());
			Log.d("listasize", String.valueOf(Lista.size()));
			progress.setProgress(0);
			for (int i = 0; i < Lista.size(); i++) {

				// The record's fields are reused: CLN_CODIGO is the seller line, PGT_CODIGO the
				// product, PED_LAT the returned quantity, PED_LONG the original quantity,
				// PED_GORDURA the unit value and PED_TOTAL the commission.
				int vend = Lista.get(i).getCLN_CODIGO();
				int prd = Lista.get(i).getPGT_CODIGO();
				Double QTDE = Lista.get(i).getPED_LAT();
				Double QTDEORIG = Lista.get(i).getPED_LONG();
				Double VLR = Lista.get(i).getPED_GORDURA();
				int pedido = Lista.get(i).get_ID();
				Double comiss = Lista.get(i).getPED_TOTAL();
				String str = "http://" + ipServidor + "/recolhe/setPedido_sac_tmp.php?key=" + key;
				str = str + "&pedido=" + String.valueOf(pedido).trim();
				str = str + "&representante=" + String.valueOf(vnd);
				str = str + "&vendedor=" + String.valueOf(vend);
				str = str + "&produto=" + String.valueOf(prd);
				// When the original quantity is 0 the returned quantity is negated, so 3 is sent
				// as "-3". %8.0f rounds to a whole number.
				if (QTDEORIG == 0) {
					str = str + "&qtdedev=" + String.format("%8.0f", QTDE * (-1)).trim();
				} else {
					str = str + "&qtdedev=" + String.format("%8.0f", QTDE).trim();
				}
				str = str + "&qtdeori=" + String.format("%8.0f", QTDEORIG).trim();
				str = str + "&vlruni=" + String.format("%8.2f", VLR).trim();
				str = str + "&comiss=" + String.format("%8.2f", comiss).trim();
				if (i == itt) {
					str = str + "&pdd_ultimo=" + String.valueOf(itt);
				} else {
					str = str + "&pdd_ultimo=" + String.valueOf(0);
				}

				// Lines with zero quantity are not sent. A "0" reply marks failure, but the loop
				// continues so the progress bar still reaches the end.
				if (QTDE != 0) {
					str = u.readHttp(str).toString();
					if (str.trim().equals("0")) {
						b = false;
						sErro = "ACERTOS NAO SINCRONIZADOS!  ";
					}
				}
				progress.incrementProgressBy(1);
			}

			// The batch is confirmed only when every line succeeded. A "0" from setPedido2 is a
			// failure; otherwise the server side is set to "D" and the local items to "E".
			if (b) {
				str = "http://" + ipServidor + "/recolhe/setPedido2.php?" + "key=" + key + "&vnd_codigo=" + String.valueOf(vnd);
				if (u.readHttp(str).toString().trim().equals("0")) {
					b = false;
					sErro = "ERRO! PEDIDO  RECOLHE NAO GRAVADO!  ";
				} else {
					SincUPPEDIDO(0, 0, "D");
					dao1.updatestatusg(0, 0, "E");
				}
			} else {
				b = false;
				sErro = "ERRO! PEDIDO NAO GRAVADO2!  ";
			}
		}

		return b;
	};

	/**
	 * Posts every closed item to setPedidoPOST as {"vnd":..., "retornos":[...]} and, on a good
	 * reply, sets the orders to "E" through updateENV. The request is sent even when there are no
	 * closed items.
	 */
	public void encerrar() throws JSONException {
		// This local hides the field, so the class-wide sErro changes only at the end, and only
		// when this method fails.
		String sErro = "";
		itemsDAO ped = new itemsDAO(getBaseContext());
		List<itemDTO> Lista = ped.getAllEncerrado();
		String numPedz = "0";
		JSONObject Parent = new JSONObject();
		JSONArray array = new JSONArray();
		for (int i = 0; i < Lista.size(); i++) {
			JSONObject jsonObj = new JSONObject();
			int PEDIDOMOVEL = Lista.get(i).getPED_CODIGO();
			// The item's CPL_CODIGO holds the server order and COR_CODIGO holds the client code in
			// this payload.
			int PEDIDO = Lista.get(i).getCPL_CODIGO();
			int PRD_CODIGO = Lista.get(i).getPRD_CODIGO();
			// The cast truncates the quantity, so 2.7 is sent as 2.
			int QTDE = (int) Lista.get(i).getITP_QTDE();
			Double VLRUNIT = Lista.get(i).getITP_VLRUNIT();
			int CLN_CODIGO = Lista.get(i).getCOR_CODIGO();
			String PRODUTO = Lista.get(i).getPRD_NOME();
			String OBS = Lista.get(i).getITP_OBS();
			jsonObj.put("PEDIDO", String.valueOf(PEDIDO));
			jsonObj.put("PEDIDOMOVEL", String.valueOf(PEDIDOMOVEL));
			jsonObj.put("PRD_CODIGO", String.valueOf(PRD_CODIGO));
			jsonObj.put("QTDE", String.valueOf(QTDE));
			jsonObj.put("VLRUNIT", String.valueOf(VLRUNIT));
			jsonObj.put("CLN_CODIGO", String.valueOf(CLN_CODIGO));
			jsonObj.put("PRODUTO", PRODUTO);
			jsonObj.put("OBS", OBS);
			array.put(jsonObj);
		}

		Parent.put("vnd", String.valueOf(vnd));
		Parent.put("retornos", array);
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 20000);
			HttpClient client1 = new DefaultHttpClient(httpParams);
			String url = "http://" + ipServidor + "/distrib/setPedidoPOST.php";
			HttpPost request = new HttpPost(url);
			request.setEntity(new ByteArrayEntity(Parent.toString(1).getBytes("UTF8")));
			request.setHeader("json", Parent.toString());
			HttpEntity entity = client1.execute(request).getEntity();
			if (entity != null) {
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(stripNonDigits(line));
				}
				// Set response
				is.close();
				numPedz = sb.toString();
				if (numPedz.trim().equals("-1")) {
					sErro = "FORA DE HORARIO! PEDIDOS NAO RETORNADOS!  ";

				}
				if (numPedz.trim().equals("")) {
					sErro = "PEDIDOS NAO RETORNADOS!  ";

				}
			}
		} catch (Throwable t) {
			sErro = "ERRO! PEDIDOS NAO RETORNADOS!" + " : " + t.toString();
		}
		// A "0" reply, or a missing entity that leaves numPedz at "0", returns without marking
		// orders and without reporting an error.
		if (sErro.equals("")) {
			if (numPedz.trim().equals("0")) {
				return;
			}
			pedidosDAO pedido1a = new pedidosDAO(getBaseContext());
			pedido1a.updateENV("E");
		} else {
			this.sErro = sErro;
		}
	}

	/**
	 * Applies strz to the dialog on the UI thread; the background steps post it with runOnUiThread
	 * after changing strz.
	 */
	private Runnable changeMessage = new Runnable() {
		@Override
		public void run() {
			progress.setMessage(strz);
		}
	};

}
