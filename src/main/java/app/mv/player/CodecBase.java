/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.mv.player;

public class CodecBase {

}
