/*
 * Lookups that return the element before or after the first match of a value in an array,
 * optionally wrapping around the ends. The object versions compare with ObjectUtils.isEquals. They
 * return the caller's default when the array is null or empty, when the value is absent, or when
 * an end is reached without wrapping. The long and int versions box the array through ObjectUtils
 * and reuse the object versions.
 */
package framework.util;

/**
 * 数组工具类
 *
 */

public class ArrayUtils
{
	private ArrayUtils()
	{
		// Throwing stops even reflective instantiation from producing an instance.
		throw new AssertionError();
	}

	public static <V> boolean isEmpty(V[] array)
	{
		return array == null || array.length == 0;
	}

	public static <V> V findPrevious(V[] array, V current, V defaultValue, boolean cycle)
	{
		if (isEmpty(array))
		{
			return defaultValue;
		}

		// -1 means not found; the loop stops at the first match, so a duplicated value resolves to
		// its earliest position.
		int index = -1;
		for (int idx = 0; idx < array.length; idx++)
		{
			if (ObjectUtils.isEquals(current, array[idx]))
			{
				index = idx;
				break;
			}
		}

		if (index == -1)
		{
			// 找不到当前项
			return defaultValue;
		}
		else if (index == 0)
		{
			// 当前项在开头
			if (cycle)
			{
				// With cycle, the item before the first wraps to the last: in {a, b, c}, the item
				// before a is c.
				return array[array.length - 1];
			}
			else
			{
				return defaultValue;
			}
		}
		else
		{
			return array[index - 1];
		}
	}

	public static <V> V findNext(V[] array, V current, V defaultValue, boolean cycle)
	{
		if (isEmpty(array))
		{
			return defaultValue;
		}

		int index = -1;
		for (int idx = 0; idx < array.length; idx++)
		{
			if (ObjectUtils.isEquals(current, array[idx]))
			{
				index = idx;
				break;
			}
		}

		if (index == -1)
		{
			// 找不到当前项
			return defaultValue;
		}
		else if (index == array.length - 1)
		{
			// 当前项在结尾
			if (cycle)
			{
				// With cycle, the item after the last wraps to the first: in {a, b, c}, the item
				// after c is a.
				return array[0];
			}
			else
			{
				return defaultValue;
			}
		}
		else
		{
			return array[index + 1];
		}
	}

	public static <V> V findPrevious(V[] array, V current, boolean cycle)
	{
		// null becomes the result when the value is not found or when an end is reached without
		// wrapping.
		return findPrevious(array, current, null, cycle);
	}

	public static <V> V findNext(V[] array, V current, boolean cycle)
	{
		return findNext(array, current, null, cycle);
	}

	public static long findPreviousLong(long[] array, long current, long defaultValue, boolean cycle)
	{
		// Unlike the object versions, an empty primitive array is rejected with an exception
		// rather than answered with the default.
		if (array.length == 0)
		{
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Long[] temp = ObjectUtils.transformLongArray(array);
		Long ret = findPrevious(temp, current, defaultValue, cycle);
		// The boxed result is unboxed on return; the default was boxed on the way in, so the
		// default path hands it back as a primitive.
		return ret;
	}

	public static long findNextLong(long[] array, long current, long defaultValue, boolean cycle)
	{
		if (array.length == 0)
		{
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Long[] temp = ObjectUtils.transformLongArray(array);
		Long ret = findNext(temp, current, defaultValue, cycle);
		return ret;
	}

	public static int findPreviousInt(int[] array, int current, int defaultValue, boolean cycle)
	{
		if (array.length == 0)
		{
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Integer[] temp = ObjectUtils.transformIntArray(array);
		Integer ret = findPrevious(temp, current, defaultValue, cycle);
		return ret;
	}

	public static int findNextInt(int[] array, int current, int defaultValue, boolean cycle)
	{
		if (array.length == 0)
		{
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		}

		Integer[] temp = ObjectUtils.transformIntArray(array);
		Integer ret = findNext(temp, current, defaultValue, cycle);
		return ret;
	}
}
