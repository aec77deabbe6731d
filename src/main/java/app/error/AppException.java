/*
 * Unchecked exception that carries only a message, passed to RuntimeException.
 */
package app.error;

public final class AppException extends RuntimeException {
	public AppException(String message) {
		super(message);
	}
}
