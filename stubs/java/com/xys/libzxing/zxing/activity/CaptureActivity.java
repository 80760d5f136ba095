/*
 * Stand-in for the QR scanner screen of libzxing (com.xys.libzxing, a camera device): the scanned text is typed
 * into a field instead, and "确定" returns it as the scanner does, RESULT_OK with the text in the extra "result".
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        final EditText resultEt = new EditText(this);
        resultEt.setId(android.R.id.input);
        resultEt.setHint("二维码内容");
        root.addView(resultEt);
        Button sureBt = new Button(this);
        sureBt.setId(android.R.id.button1);
        sureBt.setText("确定");
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", resultEt.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        root.addView(sureBt);
        setContentView(root);
    }
}
