/*
 * Plain integer constants 0 to 3; VALUE_0 serves as the software-decode support code.
 */
package app.mv.player;

public interface PlayerConstants {
    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
}
