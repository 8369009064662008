/*
 * Offers a purchase through an AlertDialog whose message text is the argument "argsCartilla5". The
 * Activity hosting the fragment must implement DialogCartilla5Listener. onAttach keeps it, and
 * COMPRAR calls its onBuy while CANCELAR just closes.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Objects;

public class DialogCartilla5 extends AppCompatDialogFragment {

    public interface DialogCartilla5Listener {
        public void onBuy();
    }

    /**
     * Assigned during onAttach, ahead of onCreateDialog, so the click handler below always has a
     * host to call.
     */
    private DialogCartilla5Listener listener;

    private String cartillaArgs;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The failed cast is rethrown with a message naming the interface, so a wrongly wired
            // host is obvious at attach time.
            listener = (DialogCartilla5Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    "must implement DialogCartilla5Listener");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requireNonNull throws NullPointerException when getActivity() returns null.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        // Absent arguments leave the message null.
        if(getArguments() != null) {
            cartillaArgs = getArguments().getString("argsCartilla5");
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

                // The host decides what buying means. This dialog only forwards the click.
                listener.onBuy();
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
