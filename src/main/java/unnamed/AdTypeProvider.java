/*
 * Lets an object report its AdType, which must never be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdTypeProvider {

	@NotNull
	AdType getType();

}
