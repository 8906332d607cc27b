package msh.app.lib.iface;

/**
 * Whether an autoreply is sent once per recipient or once for all of them.
 */
public enum AutoreplyDeliveryType
{
	SendForEachRecipient, SendSingle;
}
