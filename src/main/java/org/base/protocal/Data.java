/*
 * Reads an HTML asset line by line, fills in the {us}, {email} and {QQ} placeholders, and returns
 * the text that PolicyActivity loads into its WebView.
 */
package org.base.protocal;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class Data {
    private static final String Tag = "Data";

    public static String getPrivacyText(Context context, String xmlpath, String name, String email, String qq) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader;

        try {
            InputStream stream = context.getAssets().open(xmlpath);
            reader = new BufferedReader(
                    new InputStreamReader(stream, "UTF-8"));
            String mLine;
            // Lines are joined with no separator. An IOException returns whatever was read so far,
            // or an empty string if the asset can't be opened. name, email and qq must be
            // non-null, because String.replace rejects a null replacement.
            while ((mLine = reader.readLine()) != null) {
                mLine = mLine.replace("{us}", name);
                mLine = mLine.replace("{email}", email);
                mLine = mLine.replace("{QQ}", qq);
                text.append(mLine);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
