/*
 * Wraps an Android Context so it can be handed around as a ContextProvider.
 */
package providers;

import android.content.Context;

import appcontext.ContextProvider;

/**
 * Provider for the context.
 * 
 */
public final class ContextHolder implements ContextProvider
{
	public final Context context;
	
	public ContextHolder(Context context)
	{
		this.context = context;
	}

}
