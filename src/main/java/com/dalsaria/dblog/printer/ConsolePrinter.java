/*
 * Writes each log line to standard output after the flattener turns level, tag and message into
 * one text. The no-argument constructor takes its flattener from DefaultsFactory.
 */
package com.dalsaria.dblog.printer;

import com.dalsaria.dblog.flattener.Flattener;
import com.dalsaria.dblog.internal.DefaultsFactory;

/**
 * 打印到控制台
 */
public class ConsolePrinter implements Printer {
    public Flattener flattener;

    public ConsolePrinter(Flattener flattener) {
        this.flattener = flattener;
    }

    public ConsolePrinter() {
        this.flattener = DefaultsFactory.createFlattener();
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        System.out.println(flattener.flatten(logLevel, tag, msg).toString());
    }
}
