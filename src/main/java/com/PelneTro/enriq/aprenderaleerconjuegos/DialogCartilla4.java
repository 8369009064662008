/*
 * Presents a COMPRAR/CANCELAR AlertDialog whose text is passed in under the argument key
 * "argsCartilla4". The host Activity is cast to DialogCartilla4Listener in onAttach, and a
 * positive click calls its onBuy2. The negative button has no action of its own.
 */
package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Objects;

public class DialogCartilla4 extends AppCompatDialogFragment {

    public interface DialogCartilla4Listener {
        public void onBuy2();
    }

    /**
     * Captured from the host context at attach time, before the dialog is built, and used only by
     * the positive button.
     */
    private DialogCartilla4Listener listener;

    private String cartillaArgs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attaching to a host that does not implement the listener throws right away, with the
            // required interface named in the message.
            listener = (DialogCartilla4Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    "must implement DialogCartilla4Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requireNonNull throws NullPointerException when getActivity() returns null.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        // A missing argument Bundle leaves cartillaArgs null, giving a dialog with no message
        // text.
        if (getArguments() != null) {
            cartillaArgs = getArguments().getString("argsCartilla4");
        }
        builder.setTitle("IQ Aprender a leer con juegos")
                .setMessage(cartillaArgs)
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        builder.setIcon(R.drawable.ic_icon_5);
        builder.setPositiveButton("COMPRAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The method name differs from the class number: this dialog calls onBuy2.
                listener.onBuy2();
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

}
