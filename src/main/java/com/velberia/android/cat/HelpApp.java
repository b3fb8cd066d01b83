/*
 * Shows the bundled help.html asset as styled text in one TextView. The file is read line by line
 * into one string, converted with Html.fromHtml and set on the view. If the view is missing the
 * activity finishes, and if reading fails the view is left empty.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpApp extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        TextView helpView = (TextView) findViewById(R.id.helpView);
        if(helpView == null)
            finish();
        else
        {
            InputStream inputStream = null;
            try
            {
                inputStream = getAssets().open("help.html");
                InputStreamReader streamReader = new InputStreamReader(
                                inputStream);
                BufferedReader responseBuffer = new BufferedReader(
                                streamReader);
                StringBuilder helpString = new StringBuilder();
                String hsText = null;
                // readLine strips each line ending, so consecutive lines are joined with no
                // separator between them. Tags such as <br> or <p> in the file, not its line
                // breaks, decide the layout after fromHtml.
                while ((hsText = responseBuffer.readLine()) != null)
                {
                    helpString.append(hsText);
                }
                CharSequence helpText = Html.fromHtml(helpString.toString());
                helpView.setText(helpText);
            }
            catch (FileNotFoundException e)
            {
                return;
            }
            catch(IOException e)
            {
                return;
            }
            finally
            {
                // The stream is closed whether reading succeeded or failed, and an error while
                // closing is ignored.
                if(inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch(IOException e)
                    {
                    }
                }
            }
        }
    }
}
