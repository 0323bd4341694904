package net.pririvel.commons.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import net.pririvel.commons.R

/**
 * Shows a message with one button. Each text can be a string resource id or a text. The screens
 * call it with several names for the same things, and all of them are parameters here:
 * - message: [message], [msg] or [messageResId]; the title: [title] (blank: no title);
 * - the button: [buttonText], [btnCloseTitle], [positiveButton], [buttonTextPositive],
 *   [button2Title], [button2], [negative] or [action]; "Đóng" (btn_close) when none is given;
 * - what the button does: [func] (the trailing lambda) or [block2Func].
 * An alert with an action can only be closed through its button, so the action always runs.
 * The screens call it on their nullable `activity`: without one nothing is shown.
 */
fun Context?.alert(
    message: Any? = null,
    title: Any? = null,
    buttonText: Any? = null,
    block2Func: (() -> Unit)? = null,
    msg: Any? = null,
    messageResId: Any? = null,
    btnCloseTitle: Any? = null,
    positiveButton: Any? = null,
    buttonTextPositive: Any? = null,
    button2Title: Any? = null,
    button2: Any? = null,
    negative: Any? = null,
    action: Any? = null,
    func: (() -> Unit)? = null
) {
    // Showing a dialog on a finishing activity fails, so nothing is shown then; a null context
    // also ends here.
    if (this == null || this is Activity && isFinishing) return
    val onClick = func ?: block2Func
    // When a caller passes several button names, the first non-null one in this order wins.
    val button = textOf(buttonText ?: btnCloseTitle ?: positiveButton ?: buttonTextPositive ?: button2Title ?: button2 ?: negative ?: action)
        ?: getString(R.string.btn_close)
    val builder = AlertDialog.Builder(this)
        .setMessage(textOf(message ?: msg ?: messageResId))
        .setPositiveButton(button) { _, _ -> onClick?.invoke() }
        .setCancelable(onClick == null)
    // A null or blank title leaves the dialog without a title bar rather than an empty one.
    textOf(title)?.takeIf { it.isNotBlank() }?.let { builder.setTitle(it) }
    builder.show()
}

/**
 * The form called from fragments with the activity as first argument:
 * `alert(activity, message, title, buttonText) { ... }`.
 */
fun alert(context: Context?, message: Any?, title: Any? = null, buttonText: Any? = null, func: (() -> Unit)? = null) {
    // The lambda goes in as func, so it is the action even though block2Func is left null here.
    context?.alert(message, title, buttonText, func = func)
}

/**
 * Asks a question with two buttons: the negative one on the left, the positive one on the right.
 * Texts can be string resource ids or texts; each button runs its action, then the dialog closes.
 * The dialog cannot be dismissed without choosing. The screens use several names:
 * - message: [message] or [messageResId]; title: [title] (blank: no title);
 * - left button: [negativeText] or [leftButtonText]; its action: [negativeFunc],
 *   [leftButtonAction], [negativeAction] or [negativeCallback];
 * - right button: [positiveText] or [rightButtonText]; its action: [positiveFunc],
 *   [rightButtonAction], [callback] or [positiveAction] (the trailing lambda).
 * Without a context (a nullable `activity`) nothing is shown.
 */
fun Context?.confirmFull(
    message: Any? = null,
    title: Any? = null,
    negativeText: Any? = null,
    positiveText: Any? = null,
    negativeFunc: ((DialogInterface) -> Unit)? = null,
    positiveFunc: ((DialogInterface) -> Unit)? = null,
    messageResId: Any? = null,
    leftButtonText: Any? = null,
    leftButtonAction: ((DialogInterface) -> Unit)? = null,
    negativeAction: ((DialogInterface) -> Unit)? = null,
    negativeCallback: ((DialogInterface) -> Unit)? = null,
    rightButtonText: Any? = null,
    rightButtonAction: ((DialogInterface) -> Unit)? = null,
    callback: ((DialogInterface) -> Unit)? = null,
    positiveAction: ((DialogInterface) -> Unit)? = null
) {
    if (this == null || this is Activity && isFinishing) return
    // When several names are passed for one action, the earlier name in each list wins.
    val onNegative = negativeFunc ?: leftButtonAction ?: negativeAction ?: negativeCallback
    val onPositive = positiveFunc ?: rightButtonAction ?: callback ?: positiveAction
    val builder = AlertDialog.Builder(this)
        .setMessage(textOf(message ?: messageResId))
        .setCancelable(false)
    textOf(title)?.takeIf { it.isNotBlank() }?.let { builder.setTitle(it) }
    // A button whose text is null is left out, even when an action is given for it.
    textOf(negativeText ?: leftButtonText)?.let { text ->
        builder.setNegativeButton(text) { dialog, _ -> onNegative?.invoke(dialog) }
    }
    textOf(positiveText ?: rightButtonText)?.let { text ->
        builder.setPositiveButton(text) { dialog, _ -> onPositive?.invoke(dialog) }
    }
    builder.show()
}

/** A string resource id becomes its string; any other value its text. */
private fun Context.textOf(value: Any?): CharSequence? = when (value) {
    // Every Int is taken as a string resource id; an unknown id makes getString throw, so a number
    // meant as text has to be passed as a String.
    null -> null
    is Int -> getString(value)
    is CharSequence -> value
    else -> value.toString()
}
