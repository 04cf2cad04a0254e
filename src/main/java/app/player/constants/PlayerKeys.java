/*
 * Bare string keys declared as implicitly public static final interface fields. Seven of them
 * equal PlayerActions KEY_ values, while SOURCE_SQ and MV have no counterpart there.
 */
package app.player.constants;

public interface PlayerKeys {
  String SOURCE = "SOURCE";
  String SOURCE_SQ = "SOURCE_SQ";
  String PAY_TYPE = "PAY_TYPE";
  String RESET_SOURCE = "RESET_SOURCE";
  String SINGER_ID = "SINGER_ID";
  String LYRICS = "LYRICS";
  String MV = "MV";
  String TRY_SOURCE = "TRY_SOURCE";
  String PLAY_TIME = "PLAY_TIME";
}
