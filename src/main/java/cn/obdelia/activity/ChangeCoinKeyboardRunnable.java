/*
 * Runnable that, when run, asks the exchange activity to show the soft keyboard for its code
 * field.
 */
package cn.obdelia.activity;

class ChangeCoinKeyboardRunnable implements Runnable
{
    private final ChangeCoinActivity activity;

    ChangeCoinKeyboardRunnable(ChangeCoinActivity changeCoinActivity)
    {
        activity = changeCoinActivity;
    }

    @Override
    public void run()
    {
        activity.showKeyboard(activity.codeEdit);
    }
}
