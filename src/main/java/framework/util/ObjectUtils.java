/*
 * Static helpers for null-tolerant equality and for boxing long and int arrays into wrapper arrays
 * of the same length; the class can't be instantiated.
 */
package framework.util;

/**
 * 对象工具类
 */
public class ObjectUtils
{
	private ObjectUtils()
	{
		// Throwing here also stops instantiation through reflection.
		throw new AssertionError();
	}

	/**
	 * 两个对象是否相等，都为null时相等
	 */
	public static boolean isEquals(Object actual, Object expected)
	{
		// The identity test makes two nulls equal; otherwise equals of the first argument decides,
		// so (null, "a") is false.
		return actual == expected || (actual != null && actual.equals(expected));
	}

	public static Long[] transformLongArray(long[] source)
	{
		Long[] destin = new Long[source.length];
		for (int i = 0; i < source.length; i++)
		{
			destin[i] = source[i];
		}
		return destin;
	}

	public static Integer[] transformIntArray(int[] source)
	{
		Integer[] destin = new Integer[source.length];
		for (int i = 0; i < source.length; i++)
		{
			destin[i] = source[i];
		}
		return destin;
	}
}
