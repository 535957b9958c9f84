package es.pririra.TM3ESO;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Muestra los contenidos descomprimidos de un tema.
 */
public class ContenidosActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contenidos);

		Bundle extras = getIntent().getExtras();
		Tema tema = (Tema) extras.getSerializable("tema");
		setTitle(tema.getNombre());

		WebView wv = findViewById(R.id.webView1);
		// Los contenidos son ficheros file:// de la aplicación
		wv.getSettings().setAllowFileAccess(true);
		wv.loadUrl(extras.getString("rootPath") + "index.html");
	}
}
