/*
 * Holds comparator-based binary operators that pick the smaller or the larger of two values. The
 * static factories in ComparatorBinaryOperators check the comparator up front and return anonymous
 * operators that call it once per apply.
 */
package unnamed;

import java.util.Comparator;

/**
 * {@link Comparator}  getMax或getMin 集合
 */
public interface ComparatorBinaryOperator<T> extends BinaryFunction<T, T, T> {
    public static class ComparatorBinaryOperators {

        /**
         * 基于提供的比较器返回一个  {@link ComparatorBinaryOperator} 得到两个对象的最小范围
         *
         * @param comparator 将被比较器用于比较二元函数中的元素, 必须要有接口创建的之类
         * @param <T>        将被比较器用于比较二元函数中的元素，必须要有接口的类型
         */


        public static <T> ComparatorBinaryOperator<T> minBy(Comparator<? super T> comparator) {
            Preconditions2.requireNonNull(comparator);
            return new ComparatorBinaryOperator<T>() {
                @Override
                public T apply(T left, T right) {
                    // Ties keep the first argument: compare(3, 3) is 0, which is not greater than
                    // 0, so left is returned.
                    return (comparator.compare(left, right) > 0) ? right : left;
                }
            };
        }


        /**
         * @param comparator 将被比较器用于比较二元函数中的元素 , 必须要有接口的内部类创建的
         * @param <T>        将被比较器用于比较二元函数中的元素，必须要有接口的
         * @return 返回一个二元运算符，返回两个元素中较大的一个                                                                这返回其参数是GT或EQ,返回第一个参数,否则返回第二个参数
         */
        public static <T> ComparatorBinaryOperator<T> maxBy(Comparator<? super T> comparator) {
            Preconditions2.requireNonNull(comparator);
            return new ComparatorBinaryOperator<T>() {
                @Override
                public T apply(T left, T right) {
                    // Ties also keep the first argument. With natural order, apply(2, 5) gets a
                    // negative compare and returns 5.
                    return (comparator.compare(left, right) < 0) ? right : left;
                }
            };
        }

        /**
         * The holder only offers static factories, so it cannot be instantiated.
         */
        private ComparatorBinaryOperators() {
        }
    }
}
