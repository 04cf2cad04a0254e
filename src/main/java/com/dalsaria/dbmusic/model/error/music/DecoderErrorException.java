/*
 * Error type with no fields or constructors of its own, built through RxCompatException's
 * no-argument constructor.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.rxweaver.exception.RxCompatException;

public class DecoderErrorException extends RxCompatException {
}
