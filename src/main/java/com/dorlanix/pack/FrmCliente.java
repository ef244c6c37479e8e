/*
 * Adds a new customer to the local database from a form. onCreate reads the NOVO extra, falling
 * back to "0" when it is missing. IncluirClienteClick checks the required fields and builds a
 * clienteDTO with the next free id, most text uppercased and a "NOVO- " name prefix. It inserts
 * the customer with clientesDAO and clears the form. With NOVO "1" the screen then closes;
 * otherwise it stays open for another entry.
 */
package com.dorlanix.pack;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlanix.pack.DAO.clientesDAO;
import com.dorlanix.pack.DTO.clienteDTO;

import java.util.Locale;

public class FrmCliente extends AppCompatActivity {
    private String novo ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_cliente);
        setTitle("Cadastro de Cliente");
        // Locale.setDefault changes the default for the whole app process, not only this screen.
        Locale.setDefault(Locale.ENGLISH); //Coloque o default
        novo="0";
        try {
            novo = getIntent().getStringExtra("NOVO");
        }catch(Exception e)
        {
            novo="0";
        }

        // getStringExtra returns null when the extra is absent, so this check, not the catch,
        // covers the usual missing case.
        if (novo == null) {
            novo="0";
        }
    }

    @Override



    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    public void IncluirClienteClick(View V) {
        EditText nomecliente;
        EditText ende;
        EditText fone;
        EditText cnpj;
        EditText Cidade;
        EditText uf ;
        EditText cep ;
        EditText bairro ;
        EditText local ;
        EditText ie;
        EditText obs;

        nomecliente  = findViewById(R.id.edtnome_c);
        ende = findViewById(R.id.edtEnde_c);
        fone= findViewById(R.id.edtfone_c);
        cnpj= findViewById(R.id.edtCnpj_c);
        Cidade = findViewById(R.id.edtCidade_c);
        uf = findViewById(R.id.edtUf_c);
        cep = findViewById(R.id.edtcep_c);
        bairro = findViewById(R.id.edtBairro_c);
        // The field named local is read from edtemail_c, and ie from edtfone2_c.
        local = findViewById(R.id.edtemail_c);
        ie = findViewById(R.id.edtfone2_c);
        obs = findViewById(R.id.edtobs_c);


        // Bairro, local, name, phone and address are required. Each empty one shows its own toast,
        // and CNPJ, city, UF, CEP, IE and notes may be left empty.
        Boolean valida = true;
//        valida campos obrigatorios - nao aceita vazio
        if (bairro.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "Bairro Invalido!",
                    Toast.LENGTH_LONG).show();
            valida = false;
        }
        if (local.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "LOCAL Invalido!",
                    Toast.LENGTH_LONG).show();
            valida = false;
        }

        if (nomecliente.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "Nome Cliente Invalido!",
                    Toast.LENGTH_LONG).show();
            valida = false;
        }
        if (fone.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "Fone Invalido!",
                    Toast.LENGTH_LONG).show();
            valida = false;
        }
        if (ende.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "Endereço Invalido!",
                    Toast.LENGTH_LONG).show();
            valida = false;
        }

        if (valida){



            clientesDAO cliente = new clientesDAO(getBaseContext());
            clienteDTO clien = new clienteDTO();

            clientesDAO cliente2 = new clientesDAO(getBaseContext());

            // The new id is one more than the current maximum returned by getmaxId, so a max of 57
            // gives 58. This relies on getmaxId returning a non-null row.
            clien.set_ID(cliente2.getmaxId().get_ID() + 1);

            clien.setCLN_NOME("NOVO- " + nomecliente.getText().toString().toUpperCase());
            clien.setCLN_FANTASIA("LOCAL: " + local.getText().toString());
            clien.setCLN_ENDERECO(ende.getText().toString().toUpperCase());
            clien.setCLN_CNPJ(cnpj.getText().toString().toUpperCase());
            clien.setCLN_FONE(fone.getText().toString().toUpperCase());
            clien.setCLN_CIDADE(Cidade.getText().toString().toUpperCase());
            clien.setCLN_UF(uf.getText().toString().toUpperCase());
            clien.setCLN_CEP(cep.getText().toString().toUpperCase());
            clien.setCLN_BAIRRO(bairro.getText().toString().toUpperCase());
            // The local text is stored as typed in CLN_EMAIL and, with a "LOCAL: " prefix, in
            // CLN_FANTASIA. Unlike most fields, neither copy is uppercased.
            clien.setCLN_EMAIL(local.getText().toString());
            clien.setCLN_IE(ie.getText().toString().toUpperCase());
            clien.setCLN_OBS(obs.getText().toString().toUpperCase());
            // New customers start with status "N", no credit limit flag and a limit of 0.00.
            clien.setCLN_STATUS("N");
            clien.setCLN_POSSUI_LIMITE("N");
            clien.setCLN_LIMITECREDITO(0.00);

            cliente.insert(clien);

            fone.setText("");
            nomecliente.setText("");
            ende.setText("");
            cnpj.setText("");
            Cidade.setText("");
            uf.setText("");
            cep.setText("");
            bairro.setText("");
            local.setText("");
            ie.setText("");
            obs.setText("");

            // Only the exact value "1" (after trimming) closes the form. Any other value keeps it
            // open and returns focus to the name field.
            if (novo.trim().equals("1")) {
                getIntent().putExtra("NOVO2","4");
                finish();
            } else {
                nomecliente.setFocusable(true);
                nomecliente.requestFocus();
            }
        }

    }
}
