// Stand-in for Forge's ForgeConfigSpec (not the real class): typed values in a night-config TOML
// config. A value that is missing, of the wrong type or out of range reads as its default.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config = CommentedConfig.inMemory();

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Called by ModLoadingContext.registerConfig: values are read from and saved to this file. */
    public void bind(Path file) {
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        if (Files.exists(file)) {
            fileConfig.load();
        }
        config = fileConfig;
    }

    /** Writes every value in spec order, its default where the stored one is not valid, with its comment. */
    public void save() {
        // Rewrites the whole config from the values, so invalid stored values become defaults and
        // keys outside the spec are dropped, where Forge's save only writes the loaded config to
        // its file.
        List<Object> current = values.stream().<Object>map(ConfigValue::get).toList();
        config.clear();
        for (int i = 0; i < values.size(); i++) {
            values.get(i).store(current.get(i));
            config.setComment(values.get(i).path, values.get(i).comment);
        }
        if (config instanceof CommentedFileConfig fileConfig) {
            fileConfig.save();
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String path) {
            // Adds the name as one key even when it has dots, and leaves a pending comment for the
            // next value, where Forge splits the name on dots and gives the pending comment to the
            // section.
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            // Popping with nothing pushed fails here with an IndexOutOfBoundsException, where
            // Forge throws IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(this, path, defaultValue);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return new ConfigValue<>(this, path, defaultValue, defaultValue.getClass()::isInstance, o -> (T) o);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(this, path, defaultValue, min, max);
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return new LongValue(this, path, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(this, path, defaultValue, min, max);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            return new EnumValue<>(this, path, defaultValue);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(Builder builder, String name, T defaultValue, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = new ArrayList<>(builder.currentPath);
            this.path.add(name);
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.convert = convert;
            this.comment = builder.comment;
            builder.comment = null;
            builder.values.add(this);
        }

        public T get() {
            Object raw = spec.config.get(path);
            return valid.test(raw) ? convert.apply(raw) : defaultValue;
        }

        /** Changes the value in memory; ForgeConfigSpec.save writes it. */
        public void set(T value) {
            store(value);
        }

        private void store(Object value) {
            spec.config.set(path, value instanceof Enum<?> constant ? constant.name() : value);
        }
    }

    private static boolean inRange(Object raw, boolean whole, double min, double max) {
        boolean typed = whole ? raw instanceof Integer || raw instanceof Long : raw instanceof Number;
        return typed && ((Number) raw).doubleValue() >= min && ((Number) raw).doubleValue() <= max;
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue, Boolean.class::isInstance, Boolean.class::cast);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue, raw -> inRange(raw, true, min, max), raw -> ((Number) raw).intValue());
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(Builder builder, String name, long defaultValue, long min, long max) {
            super(builder, name, defaultValue, raw -> inRange(raw, true, min, max), raw -> ((Number) raw).longValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            super(builder, name, defaultValue, raw -> inRange(raw, false, min, max), raw -> ((Number) raw).doubleValue());
        }
    }

    /** Stored by constant name, as Forge writes enums to TOML. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(Builder builder, String name, E defaultValue) {
            // Names must match in case here, where Forge's default reads them ignoring case.
            super(builder, name, defaultValue,
                    raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants()).anyMatch(constant -> constant.name().equals(raw)),
                    raw -> Enum.valueOf(defaultValue.getDeclaringClass(), (String) raw));
        }
    }
}
