package com.calvevan.module.Dialog;

public abstract interface OnProgressBarListener
{
  public abstract void onProgressChange(int progress, int max);
}
