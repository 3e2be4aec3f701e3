/*
 * Checks each public int in every nested class of the two holders against the R field with the
 * same name.
 */
package com.syvevio.game.gmop;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import org.junit.Test;

/** The literal ids in ResourceIds and ResourceIdsCopy equal the ones aapt gives in R. */
public class ResourceIdsTest {
	@Test
	public void literalIdsMatchR() throws Exception {
		for (Class<?> holder : new Class<?>[] { ResourceIds.class, com.syvevio.game.mop.ResourceIdsCopy.class }) {
			for (Class<?> type : holder.getClasses()) {
				String name = type.getSimpleName();
				// Misc maps to menu, Strings to string, and any other name is lowercased, e.g. Id
				// to id.
				name = name.equals("Misc") ? "menu" : name.equals("Strings") ? "string" : name.toLowerCase();
				for (Field f : type.getFields()) {
					// A missing R class or field throws instead of failing the assertion.
					assertEquals(type + "." + f.getName(), f.getInt(null), Class.forName(R.class.getName() + "$" + name).getField(f.getName()).getInt(null));
				}
			}
		}
	}
}
