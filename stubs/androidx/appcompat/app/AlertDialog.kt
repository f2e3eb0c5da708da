// Stands in for AndroidX AppCompat's AlertDialog, which no registry here serves: the members that
// MainActivity calls, handing on to android.app.AlertDialog. What is set on a Builder is set on the
// dialog that create() and show() give.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface

open class AlertDialog(context: Context) : android.app.AlertDialog(context) {

    class Builder(context: Context) {
        private val dialog = AlertDialog(context)

        fun setIcon(iconId: Int) = apply { dialog.setIcon(iconId) }

        fun setTitle(title: CharSequence) = apply { dialog.setTitle(title) }

        fun setMessage(message: CharSequence) = apply { dialog.setMessage(message) }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            apply { dialog.setButton(BUTTON_POSITIVE, text, listener) }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?) =
            apply { dialog.setButton(BUTTON_NEGATIVE, text, listener) }

        fun create(): AlertDialog = dialog

        fun show(): AlertDialog = dialog.apply { show() }
    }
}
