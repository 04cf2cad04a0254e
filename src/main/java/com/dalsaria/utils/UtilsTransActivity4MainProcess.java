package com.dalsaria.utils;

/**
 * The same transparent helper activity, declared to run in the main process.
 */
public class UtilsTransActivity4MainProcess extends UtilsTransActivity {
}
