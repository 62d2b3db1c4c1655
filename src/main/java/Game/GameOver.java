/*
 * Declares an empty class with no fields or methods.
 */
package Game;

public class GameOver
{
}
