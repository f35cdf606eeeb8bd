// Stand-in for the Big Fish SDK (not served by any registry): delivers a notification posted by
// name to each observer of that name, by calling the observer's selector method through reflection.
package com.bigfishgames.bfglib;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NSNotificationCenter
{
	private static final NSNotificationCenter defaultCenter = new NSNotificationCenter();
	private final List<Observation> observations = new CopyOnWriteArrayList<>();

	private static class Observation
	{
		final Object observer;
		final String selector;
		final String name;
		final Object object;

		Observation(Object observer, String selector, String name, Object object)
		{
			this.observer = observer;
			this.selector = selector;
			this.name = name;
			this.object = object;
		}
	}

	public static NSNotificationCenter defaultCenter()
	{
		return defaultCenter;
	}

	public void addObserver(Object observer, String selector, String name, Object object)
	{
		observations.add(new Observation(observer, selector, name, object));
	}

	public void removeObserver(Object observer)
	{
		observations.removeIf(o -> o.observer == observer);
	}

	/** Calls each observer of name whose object is null or the posted object. */
	public void postNotificationName(String name, Object object)
	{
		NSNotification notification = new NSNotification(name, object);
		for (Observation o : observations) {
			if (!o.name.equals(name) || (o.object != null && o.object != object))
				continue;
			try {
				o.observer.getClass().getMethod(o.selector, NSNotification.class).invoke(o.observer, notification);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("no observer method " + o.selector, e);
			}
		}
	}
}
