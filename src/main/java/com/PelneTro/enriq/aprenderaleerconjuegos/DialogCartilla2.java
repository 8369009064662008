package com.PelneTro.enriq.aprenderaleerconjuegos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.b_2;

import java.util.Objects;

/**
 * Purchase confirmation dialog. The hosting context must implement DialogCartilla2Listener, and
 * COMPRAR calls its onBuy4.
 */
public class DialogCartilla2 extends androidx.appcompat.app.h {

    public interface DialogCartilla2Listener {
        public void onBuy4();
    }

    private DialogCartilla2Listener listener;

    private String cartillaArgs;
    @Override
    public void V(Context context) {
        super.V(context);
        try {
            // A host without the listener fails here at once with a ClassCastException naming the
            // context.
            listener = (DialogCartilla2Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    "must implement DialogCartilla2Listener");
        }
    }
    @Override
    public Dialog m1(Bundle savedInstanceState) {
        // requireNonNull throws NullPointerException when i() returns null.
        b_2.a_2 builder = new b_2.a_2(Objects.requireNonNull(i())) ;

        // Without arguments, cartillaArgs keeps its prior value, which is null on a new instance.
        if (n() != null) {
            cartillaArgs = n().getString("argsCartilla2");
        }
        builder.l("IQ Aprender a leer con juegos")
                .g(cartillaArgs)
                .h("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }});
        builder.e(R.drawable.ic_icon_5);
        builder.j("COMPRAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                listener.onBuy4();
            }
        });
        // Create the AlertDialog object and return it
        return builder.a();
    }

}
