/*
 * Keeps a number field to a single decimal separator: after each edit it scans the text, treats
 * the first '.' or ',' as the separator and deletes every later one of either kind.
 */
package ml.intlfree.aquariumrechner;

import android.text.Editable;
import android.text.TextWatcher;

public class AQCTw implements TextWatcher {

    @Override
    public void afterTextChanged(Editable editable) {

        try {
            int len = editable.length();
            if (len != 0) {

                boolean has_dot = false;

                for (int i = 0; i < len; i++) {
                    char ch = editable.charAt(i);
                    if (ch == '.' || ch == ',') {
                        //Wenn schon einmal ein Komma gefunden wurde und der charAt(i) noch weiterhin ein Komma ist
                        if (has_dot) {
                            // Deleting here edits the live text, so Android calls afterTextChanged
                            // again on the shortened text.
                            editable.delete(i, i + 1);
                        }
                        has_dot = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
