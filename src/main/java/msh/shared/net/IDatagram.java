package msh.shared.net;

/**
 * Interface describes data package for network socket.
 *
 */
public interface IDatagram {;}
