/*
 * Callbacks that SetPwdDialog, InputPwdDialog and ErrPwdDialog make on their Context, which must
 * implement this interface; each dialog dismisses itself and then calls one OK or Cancel method.
 */
package com.zendavex.mobile.comm.widgets;

public interface PwdDialogListener {

    /**
     * SetPwdDialog中点击OK按钮时处理的逻辑
     */
    public void setPwdOk(String jsonString);

    /**
     * SetPwdDialog中点击Cancel按钮时处理的逻辑
     */
    public void setPwdCancel();

    /**
     * InputPwdDialog中点击OK按钮时处理的逻辑
     */
    public void inputPwdOk(String inputPwd);

    /**
     * InputPwdDialog中点击Cancel按钮时处理的逻辑
     */
    public void inputPwdCancel();

    /**
     * ErrPwdDialog中点击OK按钮时处理的逻辑
     */
    public void errPwdOk();

    /**
     * ErrPwdDialog中点击Cancel按钮时处理的逻辑
     */
    public void errPwdCancel();
}
