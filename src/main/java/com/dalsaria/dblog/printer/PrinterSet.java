/*
 * Passes each log call to every wrapped printer in array order, with the same level, tag and
 * message. An empty array prints nothing.
 */
package com.dalsaria.dblog.printer;

/**
 * 通过一个{@link Printer}对多个实例进行打印工作
 */
public class PrinterSet implements Printer {
    public Printer[] printers;

    public PrinterSet(Printer... printers) {
        this.printers = printers;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        for (Printer printer : printers) {
            printer.println(logLevel, tag, msg);
        }
    }
}
