/*
 * Builds the same kind of purchase AlertDialog as the other cartilla dialogs, reading its message
 * from the argument "argsCartilla3". onAttach requires the host Activity to implement
 * DialogCartilla3Listener, and the COMPRAR button forwards to that host's onBuy3. CANCELAR only
 * closes the dialog.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Objects;

public class DialogCartilla3 extends AppCompatDialogFragment {

    public interface DialogCartilla3Listener {
        public void onBuy3();
    }

    /**
     * Holds the host Activity captured in onAttach, which runs before onCreateDialog, so the click
     * handler can rely on it.
     */
    private DialogCartilla3Listener listener;

    private String cartillaArgs;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails immediately with a message naming the required
            // listener.
            listener = (DialogCartilla3Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    "must implement DialogCartilla3Listener");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requireNonNull throws NullPointerException when getActivity() returns null.
        AlertDialog.Builder builder =  new AlertDialog.Builder(Objects.requireNonNull(getActivity())) ;
        // If the fragment was created without a Bundle, the message stays null.
        if (getArguments() != null) {
            cartillaArgs = getArguments().getString("argsCartilla3");
        }
        builder.setTitle("IQ Aprender a leer con juegos")
                .setMessage(cartillaArgs)
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }});
        builder.setIcon(R.drawable.ic_icon_5);
        builder.setPositiveButton("COMPRAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The purchase action itself lives in the host. This dialog only signals the
                // choice.
                listener.onBuy3();
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
