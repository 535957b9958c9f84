package es.pririra.TM3ESO;

import android.app.Activity;
import android.os.Bundle;

/**
 * Pantalla de información sobre la aplicación.
 */
public class InfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
	}
}
