/*
 * Declares an empty final class that holds no constants or members.
 */
package app.player.constants;

public final  class PlayerConstants {


}
