package app.webbridge;

/**
 * The page a bridge action serves. Every action casts it to the fragment that holds the page.
 */
public interface WebHost {
}
