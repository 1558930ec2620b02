/*
 * Builds a Simple registry strategy that reads every CalendarFields value through
 * CalendarFields.parse and writes it through toString. A serializer made with this strategy
 * therefore reads and writes dateTime text in that class's own format.
 */
package pelmeNo.model.unmarshall;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

import pelmeNo.model.unmarshall.datetime.CalendarFields;

/**
 * Reads and writes XML Schema dateTime elements as {@link CalendarFields}.
 */
public final class DateTimeStrategy extends RegistryStrategy {

    public DateTimeStrategy() {
        super(dateTimeRegistry());
    }

    private static Registry dateTimeRegistry() {
        Registry registry = new Registry();
        try {
            registry.bind(CalendarFields.class, new Converter<CalendarFields>() {
                @Override
                public CalendarFields read(InputNode node) throws Exception {
                    // A malformed value makes parse throw IllegalArgumentException, and that
                    // exception fails the whole read.
                    return CalendarFields.parse(node.getValue());
                }

                @Override
                public void write(OutputNode node, CalendarFields value) {
                    node.setValue(value.toString());
                }
            });
        } catch (Exception e) {
            // Registry.bind declares a checked exception, so a failure is rethrown unchecked and
            // the constructor can pass the registry straight to super.
            throw new IllegalStateException(e);
        }
        return registry;
    }
}
