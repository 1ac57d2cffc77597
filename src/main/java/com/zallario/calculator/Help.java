/*
 * Shows the help screen: inflates the help layout and loads the address held in the help_url
 * string resource into its WebView.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public class Help
    extends FragmentActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        WebView w = findViewById(R.id.webview);
        String url = getString(R.string.help_url);
        w.loadUrl(url);
    }
    
}
