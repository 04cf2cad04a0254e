package app.util.optional;

import androidx.annotation.Nullable;

import java.util.NoSuchElementException;

import app.util.objects.ObjectHelper;
import app.util.function.Consumer;
import app.util.function.Function;
import app.util.function.Predicate;
import app.util.function.Supplier2;

/**
 * 可选值容器
 */
public class Optional<T> {

    // 如果为 null ，则表示没有
    public final T value;

    /**
     * Constructs an instance with the value present.
     *
     * @param value the non-null value to be present
     * @throws NullPointerException if value is null
     */
    public Optional(T value) {
        // Present values must be non-null, because null in value is how emptiness is marked.
        this.value = ObjectHelper.<T>requireNonNull(value);
    }

    /**
     * Creates a new empty instance; it equals EMPTY but is not the same reference.
     */
    public Optional() {
        this.value = null;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    /**
     * Shared empty instance returned by empty(), ofNullable(null) and the empty branches below.
     */
    public static final Optional<?> EMPTY = new Optional<>();

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        // The unchecked cast holds for every T because EMPTY never carries a value.
        return (Optional<T>) EMPTY;
    }

    /**
     * Return the contained value if present, otherwise throw
     * {@link NoSuchElementException}.
     *
     * @return the present value
     * @throws NoSuchElementException if there is no value present
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Optional)) {
            return false;
        }

        Optional<?> other = (Optional<?>) obj;
         // Two empty instances compare equal; present ones compare by their values' equals.
         return ObjectHelper.areEqual(value,other.value);
    }

    @Override
    public int hashCode() {
        // An empty instance hashes to 0.
        return ObjectHelper.hashCodeOf(value);
    }


    /**
     * 字符串：返回当前对象的字符串表示形式。
     * 字符串 OptionalCompat.empty   当该值不存在时
     * <pre>
     *   {@code String.format("OptionalCompat[%s]" value)}   当值存在时。
     * </pre>
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return value != null
                ? String.format("OptionalCompat[%s]", value)
                : "OptionalCompat.empty";
    }

    public static <T> Optional<T> ofNullable(@Nullable T value) {
        return value == null ? empty() : of(value);
    }
    /**
     * If a value is present in this {@code Optional}, returns {@code true}, otherwise {@code false}.
     *
     * @return {@code true} if a value is present, otherwise {@code false}
     */
    public boolean isPresent() {
        return value != null;
    }

    public Optional<T> filter(Predicate<? super T> predicate) {
        // Checked even when empty, so a null predicate always throws.
        ObjectHelper.requireNonNull(predicate);

        if (!isPresent()) {
            // An empty instance returns itself without calling the predicate.
            return this;
        }else{
            return predicate.test(value) ? this : Optional.<T>empty();
        }

    }

    /**
     * If a value is present, invoke the specified consumer with the value,
     * otherwise do nothing.
     *
     * @param consumer block to be executed if a value is present
     * @throws NullPointerException if value is present and {@code consumer} is null
     */
    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        ObjectHelper.requireNonNull(mapper);
        if (!isPresent()) {
            return empty();
        }else{
            // A mapper returning null yields an empty result rather than a present null.
            return Optional.ofNullable(mapper.apply(value));
        }
    }

    public <U> Optional<U> flatMap(Function<? super T, Optional<U>> mapper) {
        ObjectHelper.requireNonNull(mapper);
        if (!isPresent()) {
            return empty();
        } else {
            // The mapper must return an Optional, never null; null throws NullPointerException.
            return ObjectHelper.requireNonNull(mapper.apply(value));
        }
    }

    /**
     * Return the contained value, if present, otherwise throw an
     * exception to be created by the provided supplier.
     *
     * @param <X> Type of the exception to be thrown
     * @param exceptionSupplier Supplier which will return the exception to
     * be thrown
     * @return the present value
     * @throws X if there is no value present
     * @throws NullPointerException if no value is present and
     *         {@code exceptionSupplier} is {@code null}
     */
    public <X extends Throwable> T orElseThrow(Supplier2<? extends X> exceptionSupplier) throws X {
        if (value != null) {
            return value;
        } else {
            // The supplier is called only when empty, and whatever it returns is thrown.
            throw exceptionSupplier.get();
        }
    }


    /**
     * Return the value if present, otherwise return {@code other}.
     *
     * @param other the value to be returned, if no value is present
     * @return the value, if present, otherwise {@code other}
     */
    public T orElse(T other) {
        // other is evaluated by the caller even when a value is present; orElseGet defers that
        // work.
        return value != null ? value : other;
    }

    /**
     * Return the value if present, otherwise invoke {@code other} and return
     * the result of that invocation.
     *
     * @param other a {@code Supplier} whose result is returned if no value
     * is present
     * @return the value if present otherwise the result of {@code other.get()}
     * @throws NullPointerException if value is not present and {@code other} is
     * null
     */
    public T orElseGet(Supplier2<? extends T> other) {
        return value != null ? value : other.get();
    }

    // 值存在时执行 consumer 并返回自身，否则返回 empty
    public Optional<T> peek(Consumer<? super T> consumer) {
        ObjectHelper.requireNonNull(consumer);
        if (!isPresent()) {
            // Empty input yields the shared empty instance and the consumer is not called.
            return empty();
        } else {
            consumer.accept(value);
            return this;
        }
    }
}
