/*
 * Shows a purchase prompt as an AlertDialog whose message comes from the fragment argument
 * "argsCartilla2". The hosting Activity must implement DialogCartilla2Listener. onAttach stores
 * it, and pressing COMPRAR calls its onBuy4, while CANCELAR does nothing beyond closing the
 * dialog.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Objects;

public class DialogCartilla2 extends AppCompatDialogFragment {

    public interface DialogCartilla2Listener {
        public void onBuy4();
    }

    /**
     * Set in onAttach, which runs before onCreateDialog, so it is in place by the time the
     * positive button can be pressed.
     */
    private DialogCartilla2Listener listener;

    private String cartillaArgs;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time when the host lacks the interface, instead of failing
            // later at the button click.
            listener = (DialogCartilla2Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    "must implement DialogCartilla2Listener");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws NullPointerException when getActivity() returns null.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity())) ;

        // Without arguments, cartillaArgs keeps its default null and the dialog shows no message.
        if (getArguments() != null) {
            cartillaArgs = getArguments().getString("argsCartilla2");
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

                // This dialog reports through onBuy4, not a method matching its own number.
                listener.onBuy4();
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
