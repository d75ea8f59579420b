package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Individual devices and other combinations used together. Its capabilities are the combined
 * capabilities saved for it.
 */
public class DeviceCombination extends Device {
	/**
	 * Devices used together, in the order added. The live list is returned, so callers fill it in
	 * place.
	 */
	private final List<Device> devices = new ArrayList<>();
	/**
	 * Saved on their own, not derived from the member devices.
	 */
	private final Set<Capability> capabilities = new LinkedHashSet<>();

	public DeviceCombination(String name) {
		super(name);
	}

	@Override
	public Type getType() {
		return Type.DEVICE_COMBINATION;
	}

	@Override
	public List<Device> getDevices() {
		return devices;
	}

	@Override
	public Set<Capability> getCapabilities() {
		return capabilities;
	}
}
