/*
 * Callback reporting a progress value together with its maximum.
 */
package com.calvevan.module.Dialog;

public interface OnProgressBarListener
{
  void onProgressChange(int progress, int max);
}
